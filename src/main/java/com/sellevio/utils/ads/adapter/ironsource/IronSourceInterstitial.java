/*
 * Supplies one shared interstitial unit named "ironsource" whose isReady answers false on every
 * call.
 */
package com.sellevio.utils.ads.adapter.ironsource;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "ironsource": no IronSource SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class IronSourceInterstitial extends InterstitialAdapter {
    private static final IronSourceInterstitial instance = new IronSourceInterstitial();

    public static IronSourceInterstitial getInstance() {
        return instance;
    }

    /**
     * Returns a constant false with no load path in this class, so inherited ready state never
     * takes effect.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "ironsource";
    }
}
