/*
 * Holds one init hook whose body is empty, so calling it never has any effect.
 */
package com.sellevio.utils.ads.adapter.mobvista;

/** Mobvista SDK start-up: no Mobvista SDK is built in (AdFeatureSwitch keeps it off), so there is nothing to do. */
public final class MobvistaManager {
    public static void init() {
    }
}
