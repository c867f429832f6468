/*
 * Start-up hook with an empty body, so init does nothing when called.
 */
package com.sellevio.utils.ads.adapter.adxmi;

/** Adxmi SDK start-up: no Adxmi SDK is built in (AdFeatureSwitch keeps it off), so there is nothing to do. */
public final class AdxmiInit {
    public static void init() {
    }
}
