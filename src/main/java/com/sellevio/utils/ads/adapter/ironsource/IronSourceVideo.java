/*
 * Singleton video unit registered under the name "ironsource". Because isReady always returns
 * false, any selection that checks readiness passes over this unit.
 */
package com.sellevio.utils.ads.adapter.ironsource;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "ironsource": no IronSource SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class IronSourceVideo extends AbstractVideoAdController {
    /**
     * Created eagerly and shared by every caller of getInstance; this unit has no other state.
     */
    private static final IronSourceVideo instance = new IronSourceVideo();

    public static IronSourceVideo getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "ironsource";
    }
}
