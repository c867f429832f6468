// Stand-in for GameAnalytics (com.gameanalytics.sdk.GameAnalytics): keeps the activity and keys it
// was started with.
package com.gameanalytics.sdk;

import android.app.Activity;

public class GameAnalytics {
    public static Activity activity;
    public static String gameKey;
    public static boolean infoLog;

    public static void setEnabledInfoLog(boolean enabled) {
        infoLog = enabled;
    }

    /**
     * The secret key is ignored here.
     */
    public static void initializeWithGameKey(Activity a, String key, String secretKey) {
        activity = a;
        gameKey = key;
    }
}
