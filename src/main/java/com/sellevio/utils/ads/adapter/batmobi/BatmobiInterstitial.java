/*
 * Supplies one shared interstitial unit named "batmobi" that can never be ready.
 */
package com.sellevio.utils.ads.adapter.batmobi;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "batmobi": no Batmobi SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class BatmobiInterstitial extends InterstitialAdapter {
    private static final BatmobiInterstitial instance = new BatmobiInterstitial();

    public static BatmobiInterstitial getInstance() {
        return instance;
    }

    /**
     * Returns false every time, whatever the inherited load or ready fields hold.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "batmobi";
    }
}
