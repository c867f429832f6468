/*
 * Supplies one shared native unit named "adxmi" whose isReady is hard-wired to false.
 */
package com.sellevio.utils.ads.adapter.adxmi;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "adxmi": no Adxmi SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdxmiNativeAd extends AbstractAdController {
    /**
     * Built once at class load, and getInstance returns this object.
     */
    private static final AdxmiNativeAd instance = new AdxmiNativeAd();

    public static AdxmiNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "adxmi";
    }
}
