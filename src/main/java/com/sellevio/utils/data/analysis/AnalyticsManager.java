/*
 * Enables third-party analytics SDKs according to which of them are on the classpath, then passes
 * lifecycle and purchase calls on to the present ones. Until detectSdks runs, every enable flag is
 * false and every other method does nothing. init first sets up Umeng, possibly deferring it until
 * a GDPR consent or permission result arrives, then starts Adjust, Adjust purchase tracking and
 * GameAnalytics. Purchases go only to AdjustPurchaseTracker.
 */
package com.sellevio.utils.data.analysis;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.sellevio.utils.data.analysis.sdk.AdjustSdk;
import com.sellevio.utils.data.analysis.sdk.FacebookSdk;
import com.sellevio.utils.data.analysis.sdk.GameAnalyticsSdk;
import com.sellevio.utils.data.analysis.sdk.UmengSdk;
import com.sellevio.utils.data.request.PurchaseRecord;
import com.sellevio.utils.data.utils.GdprUtils;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;

public class AnalyticsManager {
    public static boolean adjustEnabled = false;
    protected static boolean adjustPurchaseEnabled = false;
    protected static boolean umengEnabled = false;
    protected static boolean facebookEnabled = false;
    protected static boolean gameAnalyticsEnabled = false;
    /**
     * Guards the Umeng setup, so repeated init calls register the consent listeners or start Umeng
     * only once.
     */
    private static boolean initialized;

    public static void detectSdks() {
        adjustEnabled = isSdkAvailable("adjust");
        adjustPurchaseEnabled = isSdkAvailable("adjust_purchase");
        umengEnabled = isSdkAvailable("umeng");
        facebookEnabled = isSdkAvailable("facebook_analytics");
        gameAnalyticsEnabled = isSdkAvailable("game_analytics");
    }

    /**
     * Writes straight into UmengSdk's static field and is ignored when Umeng was not detected; the
     * same applies to the two setters below.
     */
    public static void setUmengLogLevel(int level) {
        if (umengEnabled) UmengSdk.logLevel = level;
    }

    public static void setFacebookDebug(boolean debug) {
        if (facebookEnabled) FacebookSdk.debug = debug;
    }

    public static void setGameAnalyticsDebug(boolean debug) {
        if (gameAnalyticsEnabled) GameAnalyticsSdk.debug = debug;
    }

    public static void init(Context context) {
        initConsent(context);

        // Adjust is started with the PluginContext context, not with the context passed in.
        if (adjustEnabled) AdjustSdk.init(PluginContext.context);
        if (adjustPurchaseEnabled) AdjustPurchaseTracker.init();
        if (gameAnalyticsEnabled) {
            // GameAnalytics needs an Activity; when the given context is not one, the activity
            // held by ActivityHolder is used instead.
            if (context instanceof Activity) GameAnalyticsSdk.init((Activity) context);
            else GameAnalyticsSdk.init(ActivityHolder.activity);
        }
    }

    private static void initConsent(Context context) {
        if (!umengEnabled) return;
        if (!initialized) {
            // When consent is needed Umeng is not started now; a later permission result of 0 or a
            // consent agree starts and resumes it.
            if (GdprUtils.needsConsent()) { // ask for gdpr consent
                ActivityHolder.registerPermissionListener(new PermissionResultListener(context));
                ActivityHolder.registerConsentCallback(new ConsentListener(context));
            } else { // just initialize sdk
                UmengSdk.init(context);
            }
            // Set in both branches, so a later init never re-registers the listeners, even if
            // consent was never given.
            initialized = true;
        }
    }

    public static void onResume(Context context) {
        if (umengEnabled) UmengSdk.onResume(context);
        if (facebookEnabled) FacebookSdk.onResume(context);
        // Adjust is paused and resumed by hand only below API 14 (Ice Cream Sandwich); on newer
        // versions these calls are skipped.
        if (adjustEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) AdjustSdk.onResume();
    }

    public static void onPause(Context context) {
        if (umengEnabled) UmengSdk.onPause(context);
        if (facebookEnabled) FacebookSdk.onPause(context);
        if (adjustEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) AdjustSdk.onPause();
    }

    public static void onExit(Context context) {
        if (umengEnabled) UmengSdk.onExit(context);
    }

    public static void trackPurchase(PurchaseRecord purchase, PurchaseCallBack callback) {
        // The callback is reached only through AdjustPurchaseTracker; when tracking is absent or a
        // precondition fails there, it is never called.
        if (adjustPurchaseEnabled) AdjustPurchaseTracker.verifyPurchase(purchase, callback);
    }

    // an SDK counts as available when its entry class is on the classpath
    private static boolean isSdkAvailable(String name) {
        if ("umeng".equals(name)) return classExists("com.umeng.analytics.game.UMGameAgent");
        else if ("facebook_analytics".equals(name))
            return classExists("com.facebook.appevents.AppEventsLogger");
        else if ("adjust".equals(name)) return classExists("com.adjust.sdk.Adjust");
        else if ("adjust_purchase".equals(name))
            return classExists("com.adjust.sdk.purchase.AdjustPurchase");
        else if ("game_analytics".equals(name))
            return classExists("com.gameanalytics.sdk.GameAnalytics");
        // Unknown names count as unavailable.
        return false;
    }

    private static boolean classExists(String classPath) {
        try {
            // Class.forName also initializes the class; only ClassNotFoundException is caught, so
            // linkage errors propagate to the detectSdks caller.
            Class.forName(classPath);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }
}
