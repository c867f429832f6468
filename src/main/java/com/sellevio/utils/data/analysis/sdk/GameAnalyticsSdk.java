/*
 * Starts GameAnalytics with keys read from the app's meta-data. init needs an Activity; without
 * one it only logs a warning.
 */
package com.sellevio.utils.data.analysis.sdk;

import android.app.Activity;

import com.gameanalytics.sdk.GameAnalytics;
import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.common.Logger;

/**
 * GameAnalytics wrapper; the keys come from the GA_GAME_KEY and GA_SECRET_KEY meta-data.
 */
public class GameAnalyticsSdk {
    public static boolean debug = false;

    public static void init(Activity activity) {
        if (activity == null) {
            Logger.warn("GameAnalyticsSdk init needs an Activity");
            return;
        }
        // Set before initialisation, so the info-log choice already applies while start-up runs.
        GameAnalytics.setEnabledInfoLog(debug);
        // Missing meta-data keys are passed on as null.
        GameAnalytics.initializeWithGameKey(activity, ClassUtils.getMetaString("GA_GAME_KEY"), ClassUtils.getMetaString("GA_SECRET_KEY"));
    }
}
