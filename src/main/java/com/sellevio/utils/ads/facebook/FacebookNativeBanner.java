/*
 * Banner unit that never holds an ad itself. It joins the FacebookNativeManager waiting list and
 * asks the pool to load. Each getView takes the next pooled NativeAd, inflates the banner layout,
 * sizes it through BannerStyler, fills title, subtitle, button text and icon, and registers the
 * view for clicks. The view is kept in bannerView and returned again when the pool has nothing.
 */
package com.sellevio.utils.ads.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.sellevio.utils.R;
import com.sellevio.utils.ads.adapter.BannerAdapter;
import com.sellevio.utils.ads.common.BannerStyler;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginContext;

/**
 * Banner unit "fbnative": each getView builds a banner from the next native ad of the
 * FacebookNativeManager pool, the Facebook twin of DuAppsNativeBanner. With no pooled ad the
 * last banner is returned.
 */
public class FacebookNativeBanner extends BannerAdapter
{
    private static FacebookNativeBanner instance = new FacebookNativeBanner();
    /**
     * Last banner built; null until the first successful getView.
     */
    private ViewGroup bannerView;

    private FacebookNativeBanner()
    {

    }

    public static FacebookNativeBanner getInstance()
    {
        return instance;
    }

    /** The pool keeps its own loading state, so this unit is never left loading. */
    @Override
    public void loadAd(AdData data)
    {
        super.loadAd(data);
        if (shouldLoad())
        {
            // Added to the pool's waiting list before the load request.
            FacebookNativeManager.getInstance().waiting.add(this);
            FacebookNativeManager.getInstance().loadAd(adData);
            loading = false;
        }
    }

    @Override
    public boolean isReady()
    {
        // Ready whenever the pool reports a loaded ad, shared with every other unit of the pool.
        return FacebookNativeManager.getInstance().isLoaded();
    }

    @Override
    public View getView()
    {
        // Each call takes one ad from the pool, so two calls build two different banners.
        NativeAd nativeAd = FacebookNativeManager.getInstance().nextNativeAd();
        if (nativeAd == null)
        {
            // With an empty pool the previous banner is returned, or null if none was built.
            return bannerView;
        }
        try
        {
            LayoutInflater inflater = (LayoutInflater) PluginContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.sellevio_banner_fb, null);
            ImageView iconView = (ImageView) view.findViewById(R.id.sellevio_adIconImageView);
            BannerStyler styler = new BannerStyler();
            styler.iconLayoutParams = iconView.getLayoutParams();
            styler.titleView = (TextView) view.findViewById(R.id.sellevio_adTitleTextView);
            styler.subtitleView = (TextView) view.findViewById(R.id.sellevio_adDescTextView);
            // Must run after the styler gets the icon params and text views, and before its params
            // are applied below.
            BannerStyler.applyAdSize(styler);
            iconView.setLayoutParams(styler.iconLayoutParams);
            view.setLayoutParams(styler.bannerLayoutParams);

            styler.titleView.setText(nativeAd.getAdTitle());
            styler.subtitleView.setText(nativeAd.getAdSubtitle());
            ((TextView) view.findViewById(R.id.sellevio_installBtn)).setText(nativeAd.getAdCallToAction());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
            // Clicks and errors of this native ad are reported on this unit.
            nativeAd.setAdListener(new FacebookAdListener(this));
            // The whole banner view, not only the button, is registered for clicks.
            nativeAd.registerViewForInteraction(view);
            bannerView = view;
        }
        catch (Exception e)
        {
            // On failure the error is reported and the previous banner, if any, is returned.
            listener.onAdError(adData, "build facebook native banner error!", e);
        }
        return bannerView;
    }

    @Override
    public String getAdName()
    {
        return "fbnative";
    }
}
