/*
 * Start-up hook that takes a Context but ignores it; the empty body does nothing.
 */
package com.sellevio.utils.ads.adapter.applovin;

import android.content.Context;

/** AppLovin SDK start-up: no AppLovin SDK is built in (AdFeatureSwitch keeps it off), so there is nothing to do. */
public final class AppLovinInit {
    public static void init(Context context) {
    }
}
