/*
 * Supplies one shared banner unit named "applovin" whose isReady always answers false.
 */
package com.sellevio.utils.ads.adapter.applovin;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "applovin": no AppLovin SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppLovinBanner extends BannerAdapter {
    private static final AppLovinBanner instance = new AppLovinBanner();

    public static AppLovinBanner getInstance() {
        return instance;
    }

    /**
     * Ignores any inherited state, so the result never changes.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "applovin";
    }
}
