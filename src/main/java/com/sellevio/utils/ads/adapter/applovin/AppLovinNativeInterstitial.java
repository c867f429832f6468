/*
 * Supplies one shared interstitial unit whose isReady always returns false.
 */
package com.sellevio.utils.ads.adapter.applovin;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "alnative": no AppLovin SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppLovinNativeInterstitial extends InterstitialAdapter {
    private static final AppLovinNativeInterstitial instance = new AppLovinNativeInterstitial();

    public static AppLovinNativeInterstitial getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Shares the "alnative" key with AppLovinNativeBanner; the two differ only in the adapter type
     * they extend.
     */
    @Override
    public String getAdName() {
        return "alnative";
    }
}
