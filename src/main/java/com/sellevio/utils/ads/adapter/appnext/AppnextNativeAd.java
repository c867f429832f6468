/*
 * Supplies one shared native unit named "appnext" whose readiness is hard-wired to false.
 */
package com.sellevio.utils.ads.adapter.appnext;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "appnext": no Appnext SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppnextNativeAd extends AbstractAdController {
    /**
     * Created once at class load, and getInstance never builds another.
     */
    private static final AppnextNativeAd instance = new AppnextNativeAd();

    public static AppnextNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "appnext";
    }
}
