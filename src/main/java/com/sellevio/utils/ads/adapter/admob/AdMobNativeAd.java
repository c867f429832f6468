/*
 * Supplies one shared native unit named "admob" whose constant-false isReady means it never
 * reports an ad.
 */
package com.sellevio.utils.ads.adapter.admob;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "admob": no AdMob SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdMobNativeAd extends AbstractAdController {
    /**
     * Created eagerly, so getInstance always returns the same object.
     */
    private static final AdMobNativeAd instance = new AdMobNativeAd();

    public static AdMobNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "admob";
    }
}
