/*
 * Supplies one shared banner unit that is never ready.
 */
package com.sellevio.utils.ads.adapter.adxmi;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "axnative": no Adxmi SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdxmiNativeBanner extends BannerAdapter {
    private static final AdxmiNativeBanner instance = new AdxmiNativeBanner();

    public static AdxmiNativeBanner getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Returns "axnative", which AdxmiNativeInterstitial also returns, so only the unit type
     * separates the two.
     */
    @Override
    public String getAdName() {
        return "axnative";
    }
}
