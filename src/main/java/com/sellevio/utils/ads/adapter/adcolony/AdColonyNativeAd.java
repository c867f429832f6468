/*
 * Supplies one shared native unit named "adcolony" that never reports itself ready, whatever state
 * it inherits.
 */
package com.sellevio.utils.ads.adapter.adcolony;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "adcolony": no AdColony SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdColonyNativeAd extends AbstractAdController {
    /**
     * Built once when the class loads, so every getInstance call returns this same object.
     */
    private static final AdColonyNativeAd instance = new AdColonyNativeAd();

    public static AdColonyNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "adcolony";
    }
}
