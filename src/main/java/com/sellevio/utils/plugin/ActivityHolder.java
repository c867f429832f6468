/*
 * Process-wide holders: the current activity, a main-thread handler for posting UI work, and
 * single-slot listeners where each register call replaces the previous listener.
 */
package com.sellevio.utils.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The current activity and the main thread's handler.
 */
public final class ActivityHolder {

    public static Activity activity;
    /**
     * Built on the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Waiting for the answer to a permission request (0 = granted). */
    public static PermissionListener permissionListener;
    /** Waiting for the user's consent answer. */
    public static ConsentCallback consentCallback;

    private ActivityHolder() {
    }

    public static void registerPermissionListener(PermissionListener listener) {
        permissionListener = listener;
    }

    public static void registerConsentCallback(ConsentCallback callback) {
        consentCallback = callback;
    }

    /** Runs the callback on a worker thread. */
    public static void runCallback(final Callback callback) {
        // Each call starts its own thread, so two callbacks have no set order and may overlap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onCall();
            }
        }).start();
    }
}
