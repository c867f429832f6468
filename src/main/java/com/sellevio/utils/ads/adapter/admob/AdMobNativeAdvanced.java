/*
 * Supplies one shared native unit whose isReady is a constant false.
 */
package com.sellevio.utils.ads.adapter.admob;

import com.sellevio.utils.ads.adapter.AbstractAdController;

/** Native unit "adnative": no AdMob SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdMobNativeAdvanced extends AbstractAdController {
    private static final AdMobNativeAdvanced instance = new AdMobNativeAdvanced();

    public static AdMobNativeAdvanced getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Returns "adnative", the same key used by AdMobNativeBanner and AdMobNativeInterstitial, so
     * the name alone does not tell these three units apart.
     */
    @Override
    public String getAdName() {
        return "adnative";
    }
}
