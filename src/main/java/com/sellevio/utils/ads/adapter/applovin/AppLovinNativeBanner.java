/*
 * Supplies one shared banner unit that is never ready.
 */
package com.sellevio.utils.ads.adapter.applovin;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "alnative": no AppLovin SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AppLovinNativeBanner extends BannerAdapter {
    private static final AppLovinNativeBanner instance = new AppLovinNativeBanner();

    public static AppLovinNativeBanner getInstance() {
        return instance;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * "alnative" is also the key of AppLovinNativeInterstitial, so the name alone does not
     * identify this banner.
     */
    @Override
    public String getAdName() {
        return "alnative";
    }
}
