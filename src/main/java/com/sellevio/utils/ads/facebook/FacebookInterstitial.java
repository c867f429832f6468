/*
 * Wraps one Audience Network InterstitialAd. loadAd replaces it with a fresh one for the placement
 * id, FacebookAdListener reports the load, display and dismissal, and showAd shows it only if the
 * SDK says it is loaded. The constructor is package-private so that FacebookBidding can reuse this
 * class.
 */
package com.sellevio.utils.ads.facebook;

import com.facebook.ads.InterstitialAd;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginContext;

/**
 * Interstitial unit "facebook" on the Audience Network InterstitialAd; adId is the placement id.
 */
public class FacebookInterstitial extends InterstitialAdapter
{
    private static FacebookInterstitial instance = new FacebookInterstitial();
    private InterstitialAd interstitialAd;

    FacebookInterstitial()
    {

    }

    public static FacebookInterstitial getInstance()
    {
        return instance;
    }

    @Override
    public void loadAd(AdData data)
    {
        // A load request with data while already loading is dropped; one with null data is not.
        if (loading && data != null)
        {
            return;
        }
        super.loadAd(data);
        if (shouldLoad())
        {
            try
            {
                if (interstitialAd != null)
                {
                    // The previous ad is destroyed before being replaced.
                    interstitialAd.destroy();
                }
                ready = false;
                interstitialAd = new InterstitialAd(PluginContext.context, adData.adId);
                interstitialAd.setAdListener(new FacebookAdListener(this));
                interstitialAd.loadAd();
                listener.onAdStartLoad(adData);
            }
            catch (Exception e)
            {
                // Resets loading so a later loadAd is not blocked by the guard above.
                loading = false;
                listener.onAdError(adData, "load facebook interstitial error!", e);
            }
        }
    }

    @Override
    public boolean isReady()
    {
        // Asks the SDK directly rather than the ready flag, so an ad the SDK no longer holds as
        // loaded reads as not ready.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public void showAd(String page)
    {
        super.showAd(page);
        // When the ad is not loaded, nothing is shown after the base call and no error is reported
        // here.
        if (isReady())
        {
            // Cleared before show; the dismissed callback sets it back to true.
            closed = false;
            interstitialAd.show();
        }
    }

    @Override
    public String getAdName()
    {
        return "facebook";
    }
}
