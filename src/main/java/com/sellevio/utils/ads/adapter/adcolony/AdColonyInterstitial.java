/*
 * Supplies one shared interstitial unit named "adcolony" whose readiness check is hard-wired, so
 * it can never report a loaded ad.
 */
package com.sellevio.utils.ads.adapter.adcolony;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "adcolony": no AdColony SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdColonyInterstitial extends InterstitialAdapter {
    private static final AdColonyInterstitial instance = new AdColonyInterstitial();

    public static AdColonyInterstitial getInstance() {
        return instance;
    }

    /**
     * Ignores any inherited state and returns false on every call.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "adcolony";
    }
}
