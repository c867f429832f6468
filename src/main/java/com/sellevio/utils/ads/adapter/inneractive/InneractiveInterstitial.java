/*
 * Supplies one shared interstitial unit named "inneractive" that can never be reported ready.
 */
package com.sellevio.utils.ads.adapter.inneractive;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "inneractive": no Inneractive SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class InneractiveInterstitial extends InterstitialAdapter {
    private static final InneractiveInterstitial instance = new InneractiveInterstitial();

    public static InneractiveInterstitial getInstance() {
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
        return "inneractive";
    }
}
