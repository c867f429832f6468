/*
 * Supplies one shared banner unit named "admob" whose isReady always answers false.
 */
package com.sellevio.utils.ads.adapter.admob;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "admob": no AdMob SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdMobBanner extends BannerAdapter {
    private static final AdMobBanner instance = new AdMobBanner();

    public static AdMobBanner getInstance() {
        return instance;
    }

    /**
     * Overrides any readiness logic it inherits with a constant false, so callers never get a
     * loaded banner from this unit.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "admob";
    }
}
