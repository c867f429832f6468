/*
 * Singleton interstitial unit named "mobvista". Its isReady always returns false, so a placement
 * lookup that requires a ready unit never returns this one.
 */
package com.sellevio.utils.ads.adapter.mobvista;

import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/** Interstitial unit "mobvista": no Mobvista SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class MobvistaInterstitial extends InterstitialAdapter {
    /**
     * Created eagerly; getInstance hands out this one object to every caller.
     */
    private static final MobvistaInterstitial instance = new MobvistaInterstitial();

    public static MobvistaInterstitial getInstance() {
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
