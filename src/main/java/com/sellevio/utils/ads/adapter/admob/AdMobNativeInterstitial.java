/*
 * Supplies one shared interstitial unit named "adnative" whose readiness check always fails.
 */
package com.sellevio.utils.ads.adapter.admob;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "adnative": no AdMob SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdMobNativeInterstitial extends InterstitialAdapter {
    private static final AdMobNativeInterstitial instance = new AdMobNativeInterstitial();

    public static AdMobNativeInterstitial getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * A native unit and a banner unit return the same "adnative" key, so the name alone does not
     * identify which of the three kinds this unit is.
     */
    @Override
    public String getAdName() {
        return "adnative";
    }
}
