/*
 * Holds an empty start-up hook, so calling init has no effect at any point.
 */
package com.sellevio.utils.ads.adapter.adcolony;

/** AdColony SDK start-up: no AdColony SDK is built in (AdFeatureSwitch keeps it off), so there is nothing to do. */
public final class AdColonyManager {
    public static void init() {
    }
}
