/*
 * Supplies one shared interstitial unit named "heyzap" whose readiness check always fails.
 */
package com.sellevio.utils.ads.adapter.heyzap;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "heyzap": no Heyzap SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class HeyzapInterstitial extends InterstitialAdapter {
    private static final HeyzapInterstitial instance = new HeyzapInterstitial();

    public static HeyzapInterstitial getInstance() {
        return instance;
    }

    /**
     * Returns false on every call, ignoring any inherited ready state.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "heyzap";
    }
}
