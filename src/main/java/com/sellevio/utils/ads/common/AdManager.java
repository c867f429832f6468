/*
 * Parses the placement config into a map from ad type to page to a list of networks sorted by
 * weight, and keeps an optional AdConfig2 of styles. findPlacement walks that list for a type and
 * page. It resolves each name to a unit in the static maps of com.sellevio.utils.ads.AdManager and
 * returns a fresh AdPlacement for the first usable one. Failing that, it falls back to the
 * "fineadboost" unit. The network on/off checks are passed on to AdDataStore.
 */
package com.sellevio.utils.ads.common;

import com.sellevio.utils.ads.adapter.AdUnit;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.model.AdPlacement;
import com.sellevio.utils.common.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Placements: which networks serve an ad type on a page, by weight (highest first), and which
 * networks the config enables.
 */
public final class AdManager {
    private static final AdManager instance = new AdManager();
    /**
     * Map of type, then page, then entries. It is replaced as a whole by load and read by
     * getPlacements.
     */
    private Map<String, Map<String, List<AdPlacement>>> placements = new HashMap<>();
    /**
     * Null until load receives a styles object, and reset to null by a load without one.
     */
    private AdConfig2 config;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    /** placements: {"interstitial": {"default": [{"name", "weight"}], "home": [...]}}; styles: see AdConfig2. */
    public void load(JSONObject json, JSONObject styles) {
        Map<String, Map<String, List<AdPlacement>>> map = new HashMap<>();
        if (json != null) {
            for (Iterator<String> types = json.keys(); types.hasNext(); ) {
                String type = types.next();
                JSONObject pages = json.optJSONObject(type);
                Map<String, List<AdPlacement>> byPage = new HashMap<>();
                // When the type's value is not an object, the iterator stays null and the type
                // maps to an empty page map.
                for (Iterator<String> it = pages != null ? pages.keys() : null; it != null && it.hasNext(); ) {
                    String page = it.next();
                    JSONArray arr = pages.optJSONArray(page);
                    List<AdPlacement> list = new ArrayList<>();
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        JSONObject o = arr.optJSONObject(i);
                        if (o != null) {
                            AdPlacement p = new AdPlacement();
                            p.name = o.optString("name", null);
                            // A missing weight counts as 0, so such entries sort last among
                            // positive weights.
                            p.weight = o.optInt("weight", 0);
                            p.type = type;
                            p.page = page;
                            list.add(p);
                        }
                    }
                    // Sorted once at load time, so findPlacement can take list order as preference
                    // order.
                    Collections.sort(list, new WeightDescComparator(this));
                    byPage.put(page, list);
                }
                map.put(type, byPage);
            }
        }
        // Both fields are swapped together, so placements and styles always come from the same
        // load call.
        placements = map;
        config = styles != null ? new AdConfig2(styles) : null;
    }

    /** The entries for the page, else the "default" ones; null when the type has none. */
    public List<AdPlacement> getPlacements(String type, String page) {
        Map<String, List<AdPlacement>> byPage = placements.get(type);
        if (byPage == null) {
            return null;
        }
        // Example: page "home" with no entry of its own, or a null page, falls back to the
        // "default" list. This returns null when neither the page nor "default" exists.
        List<AdPlacement> list = page != null ? byPage.get(page) : null;
        return list != null ? list : byPage.get("default");
    }

    /**
     * The entry to show now: the first configured network whose unit is ready by the same rule as
     * ads.AdManager's has... check, else the "fineadboost" fallback when the config allows it.
     */
    public AdPlacement findPlacement(String type, String page, boolean readyOnly) {
        try {
            // The configured list is consulted only when AdConfigManager reports a placement for
            // this type and page; otherwise only the fallback below is tried.
            List<AdPlacement> list = AdConfigManager.getInstance().hasPlacement(type, page) ? getPlacements(type, page) : null;
            if (list != null) {
                for (AdPlacement p : list) {
                    AdUnit unit = unitOf(type, p.name);
                    // With readyOnly false, the first entry whose name has a registered unit wins,
                    // whether or not it has loaded.
                    if (unit != null && (!readyOnly || isReady(type, unit, page))) {
                        // A new object is returned, so callers cannot change the sorted list. Its
                        // weight is left unset.
                        return copy(p.name, type, page);
                    }
                }
            }
            // Video never gets the fineadboost fallback.
            if (!"video".equals(type) && AdConfigManager.getInstance().allowsFineBoost(type, page)) {
                AdUnit unit = unitOf(type, "fineadboost");
                // Here the fallback skips isAdEffective. An interstitial is checked for the page,
                // and other types are checked by plain isReady.
                if (unit != null && (!readyOnly || ("interstitial".equals(type)
                        ? ((InterstitialAdapter) unit).isReady(page) : unit.isReady()))) {
                    return copy("fineadboost", type, page);
                }
            }
        } catch (Exception e) {
            // Any failure during lookup is logged and treated as no placement.
            Logger.logError("findPlacement e", e);
        }
        return null;
    }

    /**
     * Banners need only isReady. Other types must pass isAdEffective, and interstitials must also
     * be ready for the given page.
     */
    private static boolean isReady(String type, AdUnit unit, String page) {
        if ("banner".equals(type)) {
            return unit.isReady();
        }
        boolean ready = com.sellevio.utils.ads.AdManager.isAdEffective(unit, type);
        return "interstitial".equals(type) ? ready && ((InterstitialAdapter) unit).isReady(page) : ready;
    }

    /**
     * Ad types other than these four have no units, so their entries are never chosen.
     */
    private static AdUnit unitOf(String type, String name) {
        if ("interstitial".equals(type)) {
            return com.sellevio.utils.ads.AdManager.interstitialAds.get(name);
        } else if ("banner".equals(type)) {
            return com.sellevio.utils.ads.AdManager.bannerAds.get(name);
        } else if ("native".equals(type)) {
            return com.sellevio.utils.ads.AdManager.nativeAds.get(name);
        } else if ("video".equals(type)) {
            return com.sellevio.utils.ads.AdManager.videoAds.get(name);
        }
        return null;
    }

    private static AdPlacement copy(String name, String type, String page) {
        AdPlacement p = new AdPlacement();
        p.name = name;
        p.type = type;
        p.page = page;
        return p;
    }

    /** The network is used by the config for some ad type (gates its SDK init). */
    public boolean isSourceEnabled(String name) {
        // Passes a null type so that an entry under any ad type counts.
        return AdDataStore.getInstance().hasNetwork(null, name);
    }

    public boolean isPlacementEnabled(String type, String name) {
        return AdDataStore.getInstance().hasNetwork(type, name);
    }

    public AdConfig2 getConfig() {
        return config;
    }
}
