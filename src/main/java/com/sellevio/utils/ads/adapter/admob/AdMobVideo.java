/*
 * Supplies one shared video unit named "admob" whose isReady returns false every time.
 */
package com.sellevio.utils.ads.adapter.admob;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "admob": no AdMob SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdMobVideo extends AbstractVideoAdController {
    private static final AdMobVideo instance = new AdMobVideo();

    public static AdMobVideo getInstance() {
        return instance;
    }

    /**
     * Gives a constant result, and no field or inherited state is read.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "admob";
    }
}
