/*
 * Callbacks the app can override to hear mediation ad events. Every method is an empty default, so
 * a subclass overrides only what it needs.
 */
package com.sellevio.utils.ads;

import com.sellevio.utils.ads.model.AdData;

/**
 * What the app implements to hear mediation ad events (set with AdsAgent.setListener). The AdData
 * tells the network (name), the ad type and the page.
 */
public abstract class AdListener2 {
    public void onAdLoaded(AdData ad) {
    }

    public void onAdShow(AdData ad) {
    }

    public void onAdClicked(AdData ad) {
    }

    public void onAdClosed(AdData ad) {
    }

    /**
     * The message is the text the unit reported, "no fill" excluded, since no-fill never reaches
     * the listener.
     */
    public void onAdError(AdData ad, String message) {
    }

    public void onRewarded(AdData ad) {
    }
}
