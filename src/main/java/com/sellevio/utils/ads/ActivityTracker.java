/*
 * A BroadcastReceiver bound to one activity that, between start() and stop(), tells a single
 * listener when the user leaves. It watches the system-dialog-close broadcast, whose "reason"
 * extra names the home key or recent apps, and the screen-off broadcast. The registered flag makes
 * repeated start or stop calls harmless.
 */
package com.sellevio.utils.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.sellevio.utils.common.Logger;

/**
 * While started, reports when the user leaves the app from the resumed activity (home key, recent
 * apps, screen off).
 */
public final class ActivityTracker extends BroadcastReceiver {
    public interface TrackerListener {
        void onTrackerChange();
    }

    private final Activity activity;
    private TrackerListener listener;
    /**
     * Guards against registering twice or unregistering a receiver that is not registered, either
     * of which the platform rejects.
     */
    private boolean registered;

    public ActivityTracker(Activity activity) {
        this.activity = activity;
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // From API 33 the call has to state export status, and this receiver is registered as
            // exported.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(this, filter);
            }
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            // The flag is cleared before unregistering, so a failed unregister is logged and not
            // retried.
            registered = false;
            try {
                activity.unregisterReceiver(this);
            } catch (Exception e) {
                Logger.logError("ActivityTracker stop e", e);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Screen off needs no reason. For the dialog-close broadcast only the "homekey" and
        // "recentapps" reasons count, so other dialog closes are ignored.
        String reason = intent.getStringExtra("reason");
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                || "homekey".equals(reason) || "recentapps".equals(reason)) {
            // The field is read once, so a listener set to null meanwhile cannot fail between the
            // check and the call.
            TrackerListener l = listener;
            if (l != null) {
                l.onTrackerChange();
            }
        }
    }
}
