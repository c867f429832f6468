/*
 * Singleton video unit named "mobvista". Its isReady always answers false, so readiness-based
 * selection skips it in every case.
 */
package com.sellevio.utils.ads.adapter.mobvista;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;

/** Video unit "mobvista": no Mobvista SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class MobvistaVideo extends AbstractVideoAdController {
    /**
     * Created eagerly and returned unchanged by getInstance.
     */
    private static final MobvistaVideo instance = new MobvistaVideo();

    public static MobvistaVideo getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "mobvista";
    }
}
