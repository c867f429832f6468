/*
 * Supplies one shared video unit named "appnext" that never reports itself ready.
 */
package com.sellevio.utils.ads.adapter.appnext;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "appnext": no Appnext SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppnextVideo extends AbstractVideoAdController {
    private static final AppnextVideo instance = new AppnextVideo();

    public static AppnextVideo getInstance() {
        return instance;
    }

    /**
     * Returns a constant false, independent of any inherited load state.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "appnext";
    }
}
