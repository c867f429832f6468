/*
 * Supplies one shared interstitial unit named "applovin" that can never be reported ready.
 */
package com.sellevio.utils.ads.adapter.applovin;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "applovin": no AppLovin SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppLovinInterstitial extends InterstitialAdapter {
    private static final AppLovinInterstitial instance = new AppLovinInterstitial();

    public static AppLovinInterstitial getInstance() {
        return instance;
    }

    /**
     * Returns a constant false, regardless of any load attempt made through inherited methods.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "applovin";
    }
}
