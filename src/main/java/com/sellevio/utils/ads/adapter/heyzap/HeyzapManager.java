/*
 * Empty start-up hook, so calling init has no effect at any point.
 */
package com.sellevio.utils.ads.adapter.heyzap;

/** Heyzap SDK start-up: no Heyzap SDK is built in (AdFeatureSwitch keeps it off), so there is nothing to do. */
public final class HeyzapManager {
    public static void init() {
    }
}
