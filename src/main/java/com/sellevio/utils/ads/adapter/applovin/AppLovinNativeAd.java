/*
 * Supplies one shared native unit named "applovin" whose readiness check is a constant false.
 */
package com.sellevio.utils.ads.adapter.applovin;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "applovin": no AppLovin SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppLovinNativeAd extends AbstractAdController {
    /**
     * Built eagerly, so getInstance returns the same object on every call.
     */
    private static final AppLovinNativeAd instance = new AppLovinNativeAd();

    public static AppLovinNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "applovin";
    }
}
