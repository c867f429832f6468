/*
 * Supplies one shared video unit named "adcolony" whose isReady override returns false on every
 * call.
 */
package com.sellevio.utils.ads.adapter.adcolony;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "adcolony": no AdColony SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdColonyVideo extends AbstractVideoAdController {
    /**
     * Created eagerly at class load; getInstance hands out this single object and never builds
     * another.
     */
    private static final AdColonyVideo instance = new AdColonyVideo();

    public static AdColonyVideo getInstance() {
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
