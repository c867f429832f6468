/*
 * Supplies one shared interstitial unit named "adxmi" that never reports itself ready.
 */
package com.sellevio.utils.ads.adapter.adxmi;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "adxmi": no Adxmi SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdxmiInterstitial extends InterstitialAdapter {
    private static final AdxmiInterstitial instance = new AdxmiInterstitial();

    public static AdxmiInterstitial getInstance() {
        return instance;
    }

    /**
     * Returns false on every call, whatever the inherited state says.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "adxmi";
    }
}
