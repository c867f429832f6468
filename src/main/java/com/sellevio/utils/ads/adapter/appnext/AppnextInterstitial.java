/*
 * Supplies one shared interstitial unit named "appnext" whose readiness check always fails.
 */
package com.sellevio.utils.ads.adapter.appnext;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "appnext": no Appnext SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppnextInterstitial extends InterstitialAdapter {
    private static final AppnextInterstitial instance = new AppnextInterstitial();

    public static AppnextInterstitial getInstance() {
        return instance;
    }

    /**
     * Returns false on every call, so inherited ready state has no effect here.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "appnext";
    }
}
