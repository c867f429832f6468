/*
 * Sets banner, icon and text sizes on a BannerStyler, choosing a size class from AdConfigManager's
 * bannerStyle and AdSize.adSize and scaling dp values by AdSize.density.
 */
package com.sellevio.utils.ads.common;

import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellevio.utils.ads.model.AdConfigManager;

public class BannerStyler {
    //==============================================================
    // Fields
    //==============================================================
    public RelativeLayout.LayoutParams bannerLayoutParams;
    public LayoutParams iconLayoutParams;   
    public TextView titleView;
    public TextView subtitleView;

    //==============================================================
    // Static Methods
    //==============================================================
    public static void applyAdSize(BannerStyler styler) {
        // Style 0 forces a fixed 320x50 dp banner whatever ad size was detected; other styles fill
        // the parent width and vary only the height.
        if (AdConfigManager.getInstance().bannerStyle == 0) {
            // bannerLayoutParams is replaced, but iconLayoutParams, titleView and subtitleView are
            // changed in place, so they must already be non-null.
            styler.bannerLayoutParams = new RelativeLayout.LayoutParams(
                    (int) (320 * AdSize.density),
                    (int) (50 * AdSize.density));
            // In every branch the icon is the banner height minus 8 dp, and the int cast
            // truncates: at density 1.5, 42 dp gives 63 px and 50 dp gives 75 px.
            styler.iconLayoutParams.height = (int) (42 * AdSize.density);
            styler.iconLayoutParams.width = (int) (42 * AdSize.density);

            // setTextSize with a single float uses scaled sp units, so the text also follows the
            // user's font scale.
            styler.titleView.setTextSize(12);
            styler.subtitleView.setTextSize(10);
        } else if (AdSize.adSize == AdSize.SizeUnit.ADSIZE_UNIT_728) {
            styler.bannerLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    (int) (90 * AdSize.density));
            styler.iconLayoutParams.height = (int) (82 * AdSize.density);
            styler.iconLayoutParams.width = (int) (82 * AdSize.density);

            styler.titleView.setTextSize(16);
            styler.subtitleView.setTextSize(14);
        } else if (AdSize.adSize == AdSize.SizeUnit.ADSIZE_UNIT_468) {
            styler.bannerLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    (int) (60 * AdSize.density));
            styler.iconLayoutParams.height = (int) (52 * AdSize.density);
            styler.iconLayoutParams.width = (int) (52 * AdSize.density);

            styler.titleView.setTextSize(14);
            styler.subtitleView.setTextSize(12);
        } else {
            styler.bannerLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    (int) (50 * AdSize.density));
            styler.iconLayoutParams.height = (int) (42 * AdSize.density);
            styler.iconLayoutParams.width = (int) (42 * AdSize.density);
            
            styler.titleView.setTextSize(12);
            styler.subtitleView.setTextSize(10);
        }
    }
}
