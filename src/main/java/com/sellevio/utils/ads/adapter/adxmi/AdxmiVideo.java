/*
 * Supplies one shared video unit named "adxmi" that never reports itself ready.
 */
package com.sellevio.utils.ads.adapter.adxmi;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "adxmi": no Adxmi SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdxmiVideo extends AbstractVideoAdController {
    private static final AdxmiVideo instance = new AdxmiVideo();

    public static AdxmiVideo getInstance() {
        return instance;
    }

    /**
     * Returns a constant false, and no load path in this class can change it.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "adxmi";
    }
}
