/*
 * Receives callbacks for the NativeAd that FacebookNativeAd.loadAd creates and mirrors them onto
 * the controller's loading and ready flags and its listener.
 */
package com.sellevio.utils.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class NativeAdListener implements AdListener
{
    final FacebookNativeAd controller;

    NativeAdListener(FacebookNativeAd controller)
    {
        this.controller = controller;
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // A failure reports both no-fill and the numeric error code, then frees the unit so a
        // new load can start.
        controller.ready = false;
        controller.listener.onAdNoFound(controller.adData);
        controller.listener.onAdError(controller.adData, String.valueOf(adError.getErrorCode()), null);

        controller.resetState();
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // Both flags are set before success is reported, so a listener reacting to it already sees
        // isReady true and can start a new load.
        controller.loading = false;
        controller.ready = true;
        controller.listener.onAdLoadSucceeded(controller.adData, controller);
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        // SDK clicks are passed on directly; adClicked is not touched here, and impressions are
        // ignored.
        controller.listener.onAdClicked(controller.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }
}
