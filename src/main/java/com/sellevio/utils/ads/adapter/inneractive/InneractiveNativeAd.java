/*
 * Supplies one shared native unit named "inneractive" whose readiness check is a constant false.
 */
package com.sellevio.utils.ads.adapter.inneractive;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "inneractive": no Inneractive SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class InneractiveNativeAd extends AbstractAdController {
    /**
     * Built eagerly when the class loads, so getInstance returns the same object on every call.
     */
    private static final InneractiveNativeAd instance = new InneractiveNativeAd();

    public static InneractiveNativeAd getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "inneractive";
    }
}
