// Stand-in for Facebook app events (com.facebook.appevents.AppEventsLogger): keeps whether the app
// is active and how often it was activated.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static boolean active;
    public static int activations;

    /**
     * Sends no activation event here.
     */
    public static void activateApp(Context context) {
        active = true;
        activations++;
    }

    public static void deactivateApp(Context context) {
        active = false;
    }
}
