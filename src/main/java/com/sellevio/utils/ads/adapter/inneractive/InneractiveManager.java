/*
 * Holds an empty start-up hook, so init does nothing whenever it is called.
 */
package com.sellevio.utils.ads.adapter.inneractive;

/** Inneractive SDK start-up: no Inneractive SDK is built in (AdFeatureSwitch keeps it off), so there is nothing to do. */
public final class InneractiveManager {
    public static void init() {
    }
}
