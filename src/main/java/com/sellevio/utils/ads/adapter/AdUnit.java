/*
 * Base state of every mediation unit: the current AdData, loading and ready flags, the load time,
 * and the AdsHolder it reports to. A subclass calls loadAd, then shouldLoad, before it sends a
 * request, and calls resetState after a failure. The static checkVersion helpers warn when an SDK
 * field shows an older version.
 */
package com.sellevio.utils.ads.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.AdsHolder;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.ads.model.AdLayer;
import com.sellevio.utils.common.Logger;

/**
 * Base of every mediation unit. Subclasses are singletons registered in ads.AdManager's maps.
 */
public abstract class AdUnit {
    public AdData adData;
    /**
     * Taken from AdsAgent.holder when the unit is built, so all units report to the same sink.
     */
    public AdsHolder listener = AdsAgent.holder;
    public boolean loading;
    public boolean ready;
    /** Time (ms) the current ad finished loading; 0 = never expires. */
    public long loadTime;

    public AdUnit() {
    }

    /** Bookkeeping only; subclasses send the request after calling this. */
    public void loadAd(AdData data) {
        // A null argument keeps the previous data, which preload relies on to repeat the last
        // request.
        if (data != null) {
            adData = data;
        }
        loading = true;
    }

    /**
     * Does nothing until a first loadAd has supplied data.
     */
    public void preload() {
        if (adData != null) {
            loadAd(adData);
        }
    }

    public abstract boolean isReady();

    public String getAdName() {
        return adData != null ? adData.name : null;
    }

    /** Name of the layer whose id is in use, or null. */
    public String getLayerName() {
        // Finds the layer whose id equals the id in use. With no matching layer, or no layers, the
        // result is null.
        if (adData == null || adData.adIds == null) {
            return null;
        }
        for (AdLayer layer : adData.adIds) {
            if (layer.id != null && layer.id.equals(adData.adId)) {
                return layer.name;
            }
        }
        return null;
    }

    public Integer getPriority() {
        // A missing priority counts as 0.
        return adData != null && adData.priority != null ? adData.priority : 0;
    }

    public void showAd(String page) {
        if (adData != null) {
            // The page is stored on the ad data so later events report where the ad was shown.
            adData.page = page;
        }
    }

    public View getView() {
        return null;
    }

    /** After a failed load: lets a new load start. */
    public void resetState() {
        loading = false;
        ready = false;
    }

    /** Gate after loadAd: a request may be sent only with an id; otherwise the unit is freed again. */
    protected boolean shouldLoad() {
        boolean ok = adData != null && !TextUtils.isEmpty(adData.adId);
        if (!ok) {
            loading = false;
        }
        return ok;
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Reads a public static field by reflection. Any failure leaves the version null, which the
     * comparison treats as older, so a warning is logged.
     */
    public static void checkVersion(String className, String fieldName, String minVersion, String name) {
        String actual = null;
        try {
            actual = String.valueOf(Class.forName(className).getField(fieldName).get(null));
        } catch (Throwable e) {
            // SDK absent: reported below as an unknown version
        }
        checkVersion(actual, minVersion, name);
    }

    public static void checkVersion(String actualVersion, String minVersion, String name) {
        if (compareVersions(actualVersion, minVersion) < 0) {
            Logger.logWarning(name + " SDK version " + actualVersion + " is older than " + minVersion);
        }
    }

    /** Compares dotted or plain numeric versions; an unparsable actual version counts as older. */
    static int compareVersions(String actual, String min) {
        try {
            String[] actualParts = actual.split("\\."), minParts = min.split("\\.");
            for (int i = 0; i < Math.max(actualParts.length, minParts.length); i++) {
                long x = i < actualParts.length ? Long.parseLong(actualParts[i].trim()) : 0;
                long y = i < minParts.length ? Long.parseLong(minParts[i].trim()) : 0;
                if (x != y) {
                    return x < y ? -1 : 1;
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
