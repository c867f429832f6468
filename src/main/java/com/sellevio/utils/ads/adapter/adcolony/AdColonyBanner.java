/*
 * Placeholder banner unit that is never ready. It reports the fixed name "adcolony".
 */
package com.sellevio.utils.ads.adapter.adcolony;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "adcolony": no AdColony SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class AdColonyBanner extends BannerAdapter {
    private static final AdColonyBanner instance = new AdColonyBanner();

    public static AdColonyBanner getInstance() {
        return instance;
    }

    /**
     * Always false, so this banner is never shown.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * The name is fixed and does not come from adData, so it is known even before any data is
     * loaded.
     */
    @Override
    public String getAdName() {
        return "adcolony";
    }
}
