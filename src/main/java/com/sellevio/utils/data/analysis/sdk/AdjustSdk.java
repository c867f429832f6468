/*
 * Starts the Adjust SDK from the app's meta-data and keeps its session tracking in step with
 * activities. init must run before the other calls. It builds the config, calls Adjust.onCreate,
 * and registers callbacks that call onResume and onPause for every activity. trackEvent sends an
 * event built from a token, or one already built.
 */
package com.sellevio.utils.data.analysis.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.common.Logger;

/**
 * Adjust wrapper. Token and environment come from the ADJUST_APPTOKEN and ADJUST_ENVIRONMENT
 * meta-data; the activity lifecycle is forwarded by callbacks registered at init.
 */
public class AdjustSdk {

    public static void init(Context context) {
        // Only the exact value "production" selects production; a missing or differently spelled
        // value falls back to sandbox.
        String env = "production".equals(ClassUtils.getMetaString("ADJUST_ENVIRONMENT"))
                ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX;
        // A missing ADJUST_APPTOKEN is passed on as a null token.
        Adjust.onCreate(new AdjustConfig(context, ClassUtils.getMetaString("ADJUST_APPTOKEN"), env));
        // Registering on the application context covers every activity, so callers need not
        // forward onResume and onPause themselves. Calling them as well would report each
        // transition twice, and so would calling init twice.
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity a) { onResume(); }
                public void onActivityPaused(Activity a) { onPause(); }
                public void onActivityCreated(Activity a, Bundle b) { }
                public void onActivityStarted(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            });
        }
        Logger.debug("AdjustSdk init " + env);
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void trackEvent(String eventToken) {
        trackEvent(new AdjustEvent(eventToken));
    }

    public static void trackEvent(AdjustEvent event) {
        Adjust.trackEvent(event);
    }
}
