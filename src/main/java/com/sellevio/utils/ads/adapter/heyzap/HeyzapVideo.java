/*
 * Supplies one shared video unit named "heyzap" that never reports itself ready.
 */
package com.sellevio.utils.ads.adapter.heyzap;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "heyzap": no Heyzap SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class HeyzapVideo extends AbstractVideoAdController {
    private static final HeyzapVideo instance = new HeyzapVideo();

    public static HeyzapVideo getInstance() {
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
        return "heyzap";
    }
}
