/*
 * Supplies one shared banner unit named "batmobi" whose isReady always returns false.
 */
package com.sellevio.utils.ads.adapter.batmobi;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "batmobi": no Batmobi SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class BatmobiBanner extends BannerAdapter {
    private static final BatmobiBanner instance = new BatmobiBanner();

    public static BatmobiBanner getInstance() {
        return instance;
    }

    /**
     * Gives a constant result, and no inherited state is read.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "batmobi";
    }
}
