/*
 * Supplies one shared video unit named "inneractive" that never reports itself ready.
 */
package com.sellevio.utils.ads.adapter.inneractive;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "inneractive": no Inneractive SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class InneractiveVideo extends AbstractVideoAdController {
    private static final InneractiveVideo instance = new InneractiveVideo();

    public static InneractiveVideo getInstance() {
        return instance;
    }

    /**
     * Returns false every time, whatever the inherited load or ready fields hold.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "inneractive";
    }
}
