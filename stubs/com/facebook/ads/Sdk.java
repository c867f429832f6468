// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the stand-in's shared rules.
// A placement id is "<app id>_<placement number>" (digits); any other id answers "no fill".
// Answers come later on the main thread, as the SDK's do.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Sdk {
    static final int NO_FILL = 1001;

    static boolean isPlacementId(String id) {
        return id != null && id.matches("\\d+_\\d+");
    }

    static AdError noFill(String id) {
        return new AdError(NO_FILL, "No fill for placement " + id);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
