/*
 * Build switch: a feature is on when the entry class named for it can be found. Each answer is
 * looked up once and then kept in CACHE for the life of the process.
 */
package com.sellevio.utils.ads.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Build switch: a network is on when its SDK entry class is on the class path; the self services
 * when their module is present.
 */
public final class AdFeatureSwitch {
    /**
     * Maps a feature name to the class whose presence switches it on.
     */
    private static final Map<String, String> ENTRY = new HashMap<>();
    /**
     * Answers for each name, unknown names included. Both maps are plain HashMaps, which is why
     * isEnabled is synchronized.
     */
    private static final Map<String, Boolean> CACHE = new HashMap<>();

    static {
        ENTRY.put("facebook", "com.facebook.ads.NativeAd");
        ENTRY.put("duapps", "com.duapps.ad.base.DuAdNetwork");
        ENTRY.put("nvungle", "com.vungle.warren.Vungle");
        ENTRY.put("tapjoy", "com.tapjoy.Tapjoy");
        ENTRY.put("unity", "com.unity3d.ads.UnityAds");
        ENTRY.put("fineadboost", "com.sellevio.utils.adboost.SelfAgent");
        ENTRY.put("fine_task", "com.sellevio.utils.task.TaskAgent");
        ENTRY.put("fine_data", "com.sellevio.utils.data.DataAgent");
    }

    private AdFeatureSwitch() {
    }

    /**
     * A name without an entry is cached as off, so any name not in ENTRY always gives false.
     */
    public static synchronized boolean isEnabled(String name) {
        Boolean on = CACHE.get(name);
        if (on == null) {
            on = false;
            String cls = ENTRY.get(name);
            if (cls != null) {
                try {
                    // Passing false looks the class up without running its static initializer.
                    // Catching Throwable also covers linkage errors from a partly present SDK.
                    Class.forName(cls, false, AdFeatureSwitch.class.getClassLoader());
                    on = true;
                } catch (Throwable e) {
                    on = false;
                }
            }
            CACHE.put(name, on);
        }
        return on;
    }
}
