/*
 * Supplies one shared banner unit named "inneractive" whose isReady always answers false.
 */
package com.sellevio.utils.ads.adapter.inneractive;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "inneractive": no Inneractive SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class InneractiveBanner extends BannerAdapter {
    private static final InneractiveBanner instance = new InneractiveBanner();

    public static InneractiveBanner getInstance() {
        return instance;
    }

    /**
     * Ignores any inherited load state, so this banner is never reported as loaded.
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
