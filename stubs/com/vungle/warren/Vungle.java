// Stand-in for the Vungle SDK 6.2 (com.vungle.warren). init needs an app id and the placement
// list; only those placements load; playAd plays a loaded ad through to its end at once. Answers
// come later on the main thread.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static boolean initialized;
    private static Consent consent;
    private static final Set<String> placements = new HashSet<>();
    private static final Set<String> loaded = new HashSet<>();

    public enum Consent { OPTED_IN, OPTED_OUT }

    /**
     * onAutoCacheAdAvailable is never called here, unlike the SDK once its auto-cached placement
     * loads.
     */
    public static void init(Collection<String> placementIds, String appId, Context context, InitCallback callback) {
        post(() -> {
            if (TextUtils.isEmpty(appId) || context == null || placementIds == null || placementIds.isEmpty()) {
                callback.onError(new VungleException(VungleException.CONFIGURATION_ERROR));
                return;
            }
            placements.clear();
            placements.addAll(placementIds);
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateConsentStatus(Consent status) {
        consent = status;
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(id, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            } else if (!placements.contains(id)) {
                callback.onError(id, new VungleException(VungleException.PLACEMENT_NOT_FOUND));
            } else {
                loaded.add(id);
                callback.onAdLoad(id);
            }
        });
    }

    public static boolean canPlayAd(String id) {
        return initialized && loaded.contains(id);
    }

    public static void playAd(String id, AdConfig settings, PlayAdCallback callback) {
        boolean play = canPlayAd(id);
        loaded.remove(id);
        post(() -> {
            if (!play) {
                callback.onError(id, new VungleException(initialized ? VungleException.NO_SERVE : VungleException.VUNGLE_NOT_INTIALIZED));
                return;
            }
            callback.onAdStart(id);
            callback.onAdEnd(id, true, false);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
