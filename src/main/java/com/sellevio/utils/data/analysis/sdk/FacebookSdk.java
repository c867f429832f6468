/*
 * Reports app activation and deactivation to Facebook app events. The host calls onResume and
 * onPause from its activity lifecycle, and debug only adds a log line before each call.
 */
package com.sellevio.utils.data.analysis.sdk;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.sellevio.utils.common.Logger;

/**
 * Facebook app events wrapper: the app is activated on resume and deactivated on pause.
 */
public class FacebookSdk {
    public static boolean debug = false;

    public static void onResume(Context context) {
        if (debug) Logger.debug("FacebookSdk activateApp");
        AppEventsLogger.activateApp(context);
    }

    public static void onPause(Context context) {
        if (debug) Logger.debug("FacebookSdk deactivateApp");
        AppEventsLogger.deactivateApp(context);
    }
}
