/*
 * Supplies one shared banner unit named "adnative" that is never ready.
 */
package com.sellevio.utils.ads.adapter.admob;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "adnative": no AdMob SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdMobNativeBanner extends BannerAdapter {
    private static final AdMobNativeBanner instance = new AdMobNativeBanner();

    public static AdMobNativeBanner getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * The "adnative" key is shared with AdMobNativeAdvanced and AdMobNativeInterstitial, so only
     * the unit's type distinguishes them.
     */
    @Override
    public String getAdName() {
        return "adnative";
    }
}
