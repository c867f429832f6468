/*
 * Supplies one shared banner unit that is never ready.
 */
package com.sellevio.utils.ads.adapter.appnext;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "annative": no Appnext SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppnextNativeBanner extends BannerAdapter {
    private static final AppnextNativeBanner instance = new AppnextNativeBanner();

    public static AppnextNativeBanner getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Uses the same "annative" key as AppnextNativeInterstitial, so only the unit type tells them
     * apart.
     */
    @Override
    public String getAdName() {
        return "annative";
    }
}
