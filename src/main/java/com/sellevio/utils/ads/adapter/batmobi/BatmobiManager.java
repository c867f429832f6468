/*
 * Empty start-up hook, so init does nothing and needs no call order.
 */
package com.sellevio.utils.ads.adapter.batmobi;

/** Batmobi SDK start-up: no Batmobi SDK is built in (AdFeatureSwitch keeps it off), so there is nothing to do. */
public final class BatmobiManager {
    public static void init() {
    }
}
