/*
 * Supplies one shared native unit named "avocarrot" that never reports itself ready.
 */
package com.sellevio.utils.ads.adapter.avocarrot;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "avocarrot": no Avocarrot SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AvocarrotNativeAd extends AbstractAdController {
    private static final AvocarrotNativeAd instance = new AvocarrotNativeAd();

    public static AvocarrotNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * This key differs from the "avonative" key used by the banner and interstitial units in this
     * package.
     */
    @Override
    public String getAdName() {
        return "avocarrot";
    }
}
