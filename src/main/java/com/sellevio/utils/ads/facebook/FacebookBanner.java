/*
 * Wraps one Audience Network banner AdView. Each load destroys the previous view and builds a new
 * one with the placement id, and FacebookAdListener sets ready when it arrives. isReady and
 * getView report the view only after that.
 */
package com.sellevio.utils.ads.facebook;

import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.sellevio.utils.ads.adapter.BannerAdapter;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginContext;

/**
 * Banner unit "facebook" on the Audience Network AdView (50 dp high); adId is the placement id.
 */
public class FacebookBanner extends BannerAdapter
{
    private static FacebookBanner instance = new FacebookBanner();
    private AdView adView;

    private FacebookBanner()
    {

    }

    public static FacebookBanner getInstance()
    {
        return instance;
    }

    @Override
    public void loadAd(AdData data)
    {
        // A call with data while a load is running is ignored; a call with null data passes this
        // guard.
        if (loading && data != null)
        {
            return;
        }
        super.loadAd(data);
        if (shouldLoad())
        {
            try
            {
                if (adView != null)
                {
                    // The old view is destroyed before a new one replaces it.
                    adView.destroy();
                }
                // Stays false until onAdLoaded in FacebookAdListener sets it.
                ready = false;
                adView = new AdView(PluginContext.context, adData.adId, AdSize.BANNER_HEIGHT_50);
                adView.setAdListener(new FacebookAdListener(this));
                adView.loadAd();
                listener.onAdStartLoad(adData);
            }
            catch (Exception e)
            {
                // On failure the unit is no longer loading, so a later loadAd can try again.
                loading = false;
                listener.onAdError(adData, "load facebook banner error!", e);
            }
        }
    }

    @Override
    public boolean isReady()
    {
        return ready && adView != null;
    }

    @Override
    public View getView()
    {
        // Null until a load succeeds, and again after a new load starts.
        return ready ? adView : null;
    }

    @Override
    public String getAdName()
    {
        return "facebook";
    }
}
