/*
 * Supplies one shared banner unit named "heyzap" that never reports itself ready.
 */
package com.sellevio.utils.ads.adapter.heyzap;

import com.sellevio.utils.ads.adapter.BannerAdapter;

/** Banner unit "heyzap": no Heyzap SDK is built in (AdFeatureSwitch keeps it off), so it never loads. */
public final class HeyzapBanner extends BannerAdapter {
    private static final HeyzapBanner instance = new HeyzapBanner();

    public static HeyzapBanner getInstance() {
        return instance;
    }

    /** Called after the banner view is displayed. */
    public void show() {
    }

    /**
     * Returns a constant false, and the public show method above has an empty body, so calling it
     * changes nothing.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public String getAdName() {
        return "heyzap";
    }
}
