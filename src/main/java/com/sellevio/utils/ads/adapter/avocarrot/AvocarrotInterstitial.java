/*
 * Supplies one shared interstitial unit whose readiness check is hard-wired to false.
 */
package com.sellevio.utils.ads.adapter.avocarrot;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "avonative": no Avocarrot SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AvocarrotInterstitial extends InterstitialAdapter {
    private static final AvocarrotInterstitial instance = new AvocarrotInterstitial();

    public static AvocarrotInterstitial getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Shares "avonative" with AvocarrotBanner, while the native unit in this package uses
     * "avocarrot" instead.
     */
    @Override
    public String getAdName() {
        return "avonative";
    }
}
