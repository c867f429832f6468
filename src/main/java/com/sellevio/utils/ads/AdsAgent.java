/*
 * Static entry point the host app calls to configure, load and show ads. Setters write into shared
 * AdGlobals and PluginSettings fields that the managers read later. Lifecycle calls go in this
 * order: onCreate sets up sizes and the banner and native layouts, init loads config, checks SDK
 * versions and preloads, and onResume/onPause start and stop an ActivityTracker. That tracker's
 * ReadyCallback sets switchPending, which the next onResume turns into a "switchin" interstitial.
 * Show methods check readiness first and return quietly when nothing is loaded, and some readiness
 * checks also start preloading.
 */
package com.sellevio.utils.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.sellevio.utils.common.CheckGate;
import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.adapter.AdFeatureSwitch;
import com.sellevio.utils.ads.adapter.AdUnit;
import com.sellevio.utils.ads.a.vungle.VungleSdkVersion;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.common.AdSize;
import com.sellevio.utils.ads.display.BannerManager;
import com.sellevio.utils.ads.display.FullscreenAdManager;
import com.sellevio.utils.ads.display.InterstitialManager;
import com.sellevio.utils.ads.display.NativeManager;
import com.sellevio.utils.ads.display.VideoManager;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.model.CustomAdData;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import java.util.List;

public final class AdsAgent {

    /**
     * Set on the first "home" request in showInterstitialAt and never reset in this class, so
     * later "home" requests are skipped.
     */
    public static boolean homeShown = false;
    /**
     * Holds the listener registered through setListener.
     */
    public static final AdsHolder holder = new AdsHolder();
    /**
     * Replaced on each onResume. onPause clears its listener and stops it first.
     */
    private static ActivityTracker lifecycleTracker;
    /**
     * Set by ReadyCallback and consumed by onResume. It is cleared in onCreate and when consumed,
     * so one pending switch leads to at most one switch-in attempt.
     */
    static boolean switchPending;

    public static void onCreate(Activity activity) {
        try {
            // Runs before the banner and native setup. If it throws, those steps are skipped and
            // the error is only logged.
            AdSize.init(activity);
            switchPending = false;
            BannerManager.onCreate(activity);
            NativeManager.attachLayout(activity);
        } catch (Exception e) {
            Logger.error("AdsAgent onCreate error==>", e);
        }
    }

    public static void init(Context context) {
        try {
            // The steps run in order: config load, then version checks, then preload. An exception
            // in an earlier step skips the later ones.
            AdConfigManager.load();
            initNetworks();
            AdManager.preloadAll();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private static void initNetworks() {
        // No version checks happen when sdkEnabled is false, for example after
        // setSdkEnabled(false).
        if (!AdGlobals.sdkEnabled) return;
        // Each network is checked only when its feature switch is on. Networks that are switched
        // off are never touched.
        if (AdFeatureSwitch.isEnabled("facebook")) {
            AdUnit.checkVersion("com.facebook.ads.BuildConfig", "VERSION_NAME", "4.28.0", "facebook");
        }
        if (AdFeatureSwitch.isEnabled("unity")) {
            AdUnit.checkVersion("com.unity3d.ads.BuildConfig", "VERSION_NAME", "2.0.8", "unity");
        }
        if (AdFeatureSwitch.isEnabled("nvungle")) {
            VungleSdkVersion.registerVersion();
        }
        if (AdFeatureSwitch.isEnabled("admob")) {
            // String.valueOf turns a missing meta-data value into the text "null", so checkVersion
            // always gets a non-null string.
            String gmsClient = String.valueOf(ClassUtils.getMetaData("com.google.android.gms.version"));
            AdUnit.checkVersion(gmsClient, "11400000", "admob");
        }
    }

    public static void setSdkEnabled(boolean enabled) {
        AdGlobals.sdkEnabled = enabled;
    }

    public static void onResume(Activity activity) {
        try {
            AdManager.onActivityResume(activity);
            // A new tracker is made on every resume, and the previous one was already stopped in
            // onPause.
            lifecycleTracker = new ActivityTracker(activity);
            lifecycleTracker.setListener(new ReadyCallback());
            lifecycleTracker.start();
            // The switch-in interstitial is allowed only when fineAdBoost is missing or reports
            // itself disabled.
            boolean doSwitch = AdManager.fineAdBoost == null
                    || !AdManager.fineAdBoost.isEnabled();
            // Example: switchInEnabled is true, ReadyCallback has set switchPending, and
            // fineAdBoost is null. The flag is cleared, then the ad is shown unless CheckGate
            // blocks it.
            if (doSwitch && AdGlobals.switchInEnabled && switchPending) {
                switchPending = false;
                // A true result from CheckGate blocks the show. The flag was already cleared, so a
                // blocked attempt is not retried on the next resume.
                if (!CheckGate.check("interstitial", "switchin", null)) {
                    Logger.log("AdsAgent", "onResume", null, "interstitial", "switchin", "interstitial page==>switch action==>show");
                    showInterstitialAt("switchin", 0);
                }
            }
        } catch (Exception e) {
            Logger.error("AdsAgent onResume error==>", e);
        }
    }

    public static void onPause(Activity activity) {
        try {
            AdManager.onActivityPause(activity);
            // Null until the first onResume.
            if (lifecycleTracker != null) {
                lifecycleTracker.setListener(null);
                lifecycleTracker.stop();
            }
        } catch (Exception e) {
            Logger.error("AdsAgent onPause error==>", e);
        }
    }

    public static void onDestroy(Activity activity) {
        try {
            AdManager.onActivityDestroy(activity);
            BannerManager.onDestroy(activity);
            NativeManager.detachLayout(activity);
        } catch (Exception e) {
            Logger.error("AdsAgent onDestroy error!", e);
        }
    }

    public static void showInterstitial(String placementId) {
        try {
            // Returns without showing when not ready. The readiness check itself may start
            // loading.
            if (!isInterstitialReady(placementId)) return;
            FullscreenAdManager.getInstance().show(placementId);
        } catch (Exception e) {
            Logger.error("AdsAgent showInterstitial error! with adListener", e);
        }
    }

    /**
     * Only the fullscreen state decides the result. On a miss it also calls isInterstitialLoaded,
     * whose result is discarded, and isVideoReady, which queues a video preload.
     */
    public static boolean isInterstitialReady(String placementId) {
        boolean ready = FullscreenAdManager.isReady(placementId);
        if (!ready) {
            isInterstitialLoaded(placementId);
            isVideoReady(placementId);
        }
        return ready;
    }

    public static void showInterstitialAt(String page, int interval) {
        // "home" is allowed at most once. The flag is set before the load check, so a call that
        // finds nothing loaded still uses up the home slot.
        if ("home".equals(page)) {
            if (homeShown) return;
            homeShown = true;
        }
        try {
            // A missing interstitial for the page means a silent return, with nothing logged.
            if (!isInterstitialLoaded(page)) return;
            InterstitialManager.getInstance().show(page, interval);
        } catch (Exception e) {
            Logger.error("AdsAgent showInterstitial error! with adListener", e);
        }
    }

    public static void showInterstitialFull(boolean rotatable, int darkMode, String placement, int interval) {
        try {
            if (!isInterstitialLoaded(placement)) return;
            InterstitialManager.getInstance().show(rotatable, darkMode, placement, interval);
        } catch (Exception e) {
            Logger.error("AdsAgent showInterstitial error! with adListener", e);
        }
    }

    public static boolean isInterstitialLoaded(String page) {
        return InterstitialManager.getInstance().hasInterstitial(page);
    }

    public static void showVideo(String placementId) {
        try {
            // If nothing is ready, this returns quietly. isVideoReady has already queued a
            // preload.
            if (!isVideoReady(placementId)) return;
            VideoManager.getInstance().showVideo(placementId);
        } catch (Exception e) {
            Logger.error("AdsAgent showVideo error! with adListener", e);
        }
    }

    public static boolean isVideoReady(String placementId) {
        boolean ready = VideoManager.getInstance().hasVideo(placementId);
        if (!ready) {
            // A miss queues a video preload, so a later call may succeed, but this call still
            // returns false.
            AdManager.preloadType("video");
        }
        return ready;
    }

    public static void showNative(Activity activity, int offsetX, int offsetY, int width, int height, String placementId) {
        try {
            // Readiness is checked on the caller's thread, and the view work is posted to the UI
            // thread.
            if (!isNativeReady(placementId)) return;
            activity.runOnUiThread(new ShowNativeTask(activity, offsetX, offsetY, width, height, placementId));
        } catch (Exception e) {
            Logger.error("AdsAgent showNative error", e);
        }
    }

    public static void attachNative(ViewGroup parent, int duration, String placement) {
        NativeManager.postShow(parent, duration, placement);
    }

    /**
     * Mode 1 checks native and mode 2 checks banner. Any other mode returns false.
     */
    public static boolean isAdReady(int mode, String placementId) {
        if (mode == 1) {
            return isNativeReady(placementId);
        } else if (mode == 2) {
            return isBannerReady(placementId);
        }
        return false;
    }

    public static boolean isNativeReady(String placementId) {
        return NativeManager.getInstance().hasNative(placementId);
    }

    public static boolean isBannerReady(String pageName) {
        // pageName is ignored, and the result is the single banner state.
        return BannerManager.getInstance().hasBanner();
    }

    public static void hideNative(Activity activity) {
        activity.runOnUiThread(new HideNativeTask());
    }

    public static void hideInterstitial(Activity activity) {
        activity.runOnUiThread(new HideInterstitialTask());
    }

    public static void showBanner(Activity activity, int gravity) {
        activity.runOnUiThread(new ShowBannerTask(activity, gravity));
    }

    public static void showBottomBanner(Activity activity) {
        activity.runOnUiThread(new ShowBottomBannerTask(activity));
    }

    public static void hideBanner(Activity activity) {
        activity.runOnUiThread(new HideBannerTask(activity));
    }

    public static boolean isPermitted(String adType, String page) {
        // True when restriction is off, when PluginContext.isBlocked() is true, or when
        // CheckGate.check returns true. For example, restrictAds false returns true without asking
        // the gate.
        return !PluginSettings.restrictAds || PluginContext.isBlocked() || CheckGate.check(adType, page, null);
    }

    public static void setMode(int countMode) {
        AdGlobals.splashCount = countMode;
    }

    public static void setAppKey(String appKey) {
        AdGlobals.appKey = appKey;
    }

    public static void setSecretKey(String secretKey) {
        // The secret key is stored in AdGlobals.channelId.
        AdGlobals.channelId = secretKey;
    }

    public static void setPlatform(int platform) {
        PluginSettings.platform = platform;
    }

    public static void setSwitchInEnabled(boolean enabled) {
        AdGlobals.switchInEnabled = enabled;
    }

    public static void setInterval(int interval) {
        // The interval is stored in AdGlobals.bannerMode.
        AdGlobals.bannerMode = interval;
    }

    public static void setNativeEnabled(boolean nativeEnabled) {
        // The value is stored in AdGlobals.interstitialEnabled.
        AdGlobals.interstitialEnabled = nativeEnabled;
    }

    public static void setDomain(String domain) {
        // The domain is stored in AdGlobals.rewardedVideoType.
        AdGlobals.rewardedVideoType = domain;
    }

    public static void setEndpoint(String endpoint) {
        // The endpoint is stored in AdGlobals.placementDefault.
        AdGlobals.placementDefault = endpoint;
    }

    public static void setRetryCount(int count) {
        // The count is stored in AdGlobals.interstitialCount.
        AdGlobals.interstitialCount = count;
    }

    public static void setCacheEnabled(boolean cacheEnabled) {
        // The flag is stored in AdGlobals.videoEnabled.
        AdGlobals.videoEnabled = cacheEnabled;
    }

    public static void setListener(AdListener2 listener) {
        holder.listener = listener;
    }

    public static void setLogEnabled(boolean debugMode) {
        // The flag is stored in AdGlobals.adsEnabled.
        AdGlobals.adsEnabled = debugMode;
    }

    public static List<CustomAdData> getNativeAds(int count) {
        // Passes a null placement to getNativeData.
        return CustomAdData.getNativeData(null, count);
    }

    public static List<CustomAdData> getNativeAds(String placement, int count) {
        return CustomAdData.getNativeData(placement, count);
    }
}
