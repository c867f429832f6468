/*
 * Supplies one shared video unit named "applovin" that never reports itself ready.
 */
package com.sellevio.utils.ads.adapter.applovin;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "applovin": no AppLovin SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppLovinVideo extends AbstractVideoAdController {
    private static final AppLovinVideo instance = new AppLovinVideo();

    public static AppLovinVideo getInstance() {
        return instance;
    }

    /**
     * Returns a constant false, and no inherited field or load result is read.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "applovin";
    }
}
