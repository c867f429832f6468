/*
 * Supplies one shared native unit named "heyzap" whose isReady is hard-wired to false.
 */
package com.sellevio.utils.ads.adapter.heyzap;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "heyzap": no Heyzap SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class HeyzapNativeAd extends AbstractAdController {
    /**
     * Created once at class load, so getInstance always returns this object.
     */
    private static final HeyzapNativeAd instance = new HeyzapNativeAd();

    public static HeyzapNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "heyzap";
    }
}
