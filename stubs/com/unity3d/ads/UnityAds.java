// Stand-in for Unity Ads 2.x (com.unity3d.ads). A game id is digits; with one, initialize makes
// the game's default placements "video" and "rewardedVideo" ready; show plays a ready placement
// through to its end at once (it stays ready, as the SDK refills it). Answers come later on the
// main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    private static final String DEFAULT_PLACEMENT = "video";
    private static final Set<String> ready = new LinkedHashSet<>();
    private static boolean initialized;
    private static IUnityAdsListener listener;

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
        listener = l;
        post(() -> {
            if (activity == null || gameId == null || !gameId.matches("\\d+")) {
                l.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "invalid game id: " + gameId);
                return;
            }
            initialized = true;
            for (String p : Arrays.asList(DEFAULT_PLACEMENT, "rewardedVideo")) {
                ready.add(p);
                l.onUnityAdsReady(p);
            }
        });
    }

    public static boolean isReady() {
        return isReady(DEFAULT_PLACEMENT);
    }

    public static boolean isReady(String placementId) {
        return initialized && ready.contains(placementId);
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_PLACEMENT);
    }

    /**
     * The activity is ignored here; the SDK shows the ad over it.
     */
    public static void show(Activity activity, String placementId) {
        boolean play = isReady(placementId);
        post(() -> {
            if (listener == null) return;
            if (!play) {
                listener.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED, "placement not ready: " + placementId);
                return;
            }
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
