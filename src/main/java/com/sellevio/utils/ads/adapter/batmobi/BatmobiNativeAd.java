/*
 * Supplies one shared native unit named "batmobi" whose readiness check is a constant false.
 */
package com.sellevio.utils.ads.adapter.batmobi;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "batmobi": no Batmobi SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class BatmobiNativeAd extends AbstractAdController {
    /**
     * Built eagerly at class load, so getInstance always yields this object.
     */
    private static final BatmobiNativeAd instance = new BatmobiNativeAd();

    public static BatmobiNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "batmobi";
    }
}
