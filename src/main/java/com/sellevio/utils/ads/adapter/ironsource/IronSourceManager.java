/*
 * Static start-up and pause hooks for the IronSource network, all with empty bodies, so callers
 * may invoke them at any time to no effect.
 */
package com.sellevio.utils.ads.adapter.ironsource;

import android.app.Activity;

/** IronSource SDK start-up and lifecycle: no IronSource SDK is built in (AdFeatureSwitch keeps it off), so there is nothing to do. */
public final class IronSourceManager {
    public static void init(Activity activity) {
    }

    public static void init(String appKey) {
    }

    public static void onPause(Activity activity) {
    }
}
