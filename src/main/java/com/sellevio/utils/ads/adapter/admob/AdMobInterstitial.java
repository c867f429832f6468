/*
 * Supplies one shared interstitial unit named "admob" that can never be ready.
 */
package com.sellevio.utils.ads.adapter.admob;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "admob": no AdMob SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdMobInterstitial extends InterstitialAdapter {
    private static final AdMobInterstitial instance = new AdMobInterstitial();

    public static AdMobInterstitial getInstance() {
        return instance;
    }

    /**
     * Returns a constant false regardless of any inherited load or ready state.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "admob";
    }
}
