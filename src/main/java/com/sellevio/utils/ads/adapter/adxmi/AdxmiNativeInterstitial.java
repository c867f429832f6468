/*
 * Supplies one shared interstitial unit whose readiness check always returns false.
 */
package com.sellevio.utils.ads.adapter.adxmi;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "axnative": no Adxmi SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdxmiNativeInterstitial extends InterstitialAdapter {
    private static final AdxmiNativeInterstitial instance = new AdxmiNativeInterstitial();

    public static AdxmiNativeInterstitial getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Shares the "axnative" key with AdxmiNativeBanner, so the name does not say which kind of
     * unit answered.
     */
    @Override
    public String getAdName() {
        return "axnative";
    }
}
