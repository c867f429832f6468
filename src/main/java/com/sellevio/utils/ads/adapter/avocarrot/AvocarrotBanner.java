/*
 * Supplies one shared banner unit that is never ready.
 */
package com.sellevio.utils.ads.adapter.avocarrot;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "avonative": no Avocarrot SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AvocarrotBanner extends BannerAdapter {
    private static final AvocarrotBanner instance = new AvocarrotBanner();

    public static AvocarrotBanner getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Returns "avonative", the same key as AvocarrotInterstitial, while AvocarrotNativeAd uses
     * "avocarrot".
     */
    @Override
    public String getAdName() {
        return "avonative";
    }
}
