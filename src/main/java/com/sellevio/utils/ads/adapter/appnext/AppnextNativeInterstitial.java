/*
 * Supplies one shared interstitial unit whose isReady answers false on every call.
 */
package com.sellevio.utils.ads.adapter.appnext;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "annative": no Appnext SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppnextNativeInterstitial extends InterstitialAdapter {
    private static final AppnextNativeInterstitial instance = new AppnextNativeInterstitial();

    public static AppnextNativeInterstitial getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * "annative" is shared with AppnextNativeBanner, so the name alone does not reveal that this
     * unit is the interstitial.
     */
    @Override
    public String getAdName() {
        return "annative";
    }
}
