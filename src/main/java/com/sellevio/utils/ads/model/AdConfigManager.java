/*
 * Parses the "mediation" section of the stored "last_app_data" JSON into timeouts, banner and
 * close settings, per-key configs and the fineboost type set. It passes the networks, placements
 * and styles sections on to AdDataStore and AdManager. load builds a fresh object and publishes it
 * through the static instance only after every step, so getInstance keeps returning the previous
 * config while parsing runs. A missing store, a missing document or a parse error all lead to an
 * empty section, which leaves every number at 0 and every map and set empty.
 */
package com.sellevio.utils.ads.model;

import com.sellevio.utils.ads.common.AdDataStore;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.common.AdManager;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The mediation part ("mediation" section) of the stored app data.
 */
public final class AdConfigManager {
    private static AdConfigManager instance = new AdConfigManager();

    public Map<String, String> timeouts = new HashMap<>();
    public int bannerStyle;
    public int bannerNativeMutex;
    public int closeDelay;
    public int mode;
    public Map<String, JSONObject> configs = new HashMap<>();
    /**
     * Ad types listed in the "fineboost" array; this is the only state allowsFineBoost reads.
     */
    private final Set<String> fineBoost = new HashSet<>();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return instance;
    }

    public static void load() {
        AdConfigManager config = new AdConfigManager();
        JSONObject mediation = null;
        try {
            // With no store or no saved string, the document stays null and the empty section
            // below is used; a malformed string throws and is logged, with the same result.
            String doc = PluginContext.store != null ? PluginContext.store.getString("last_app_data") : null;
            mediation = doc != null ? new JSONObject(doc).optJSONObject("mediation") : null;
        } catch (Exception e) {
            Logger.logError("mediation config e", e);
        }
        if (mediation == null) {
            mediation = new JSONObject();
        }
        JSONObject t = mediation.optJSONObject("timeouts");
        for (Iterator<String> it = t != null ? t.keys() : null; it != null && it.hasNext(); ) {
            String k = it.next();
            // optString turns any value into text, so {"banner": 5} stores "5" under "banner".
            config.timeouts.put(k, t.optString(k));
        }
        config.bannerStyle = mediation.optInt("banner_style", 0);
        config.bannerNativeMutex = mediation.optInt("banner_native_mutex", 0);
        config.closeDelay = mediation.optInt("close_delay", 0);
        config.mode = mediation.optInt("mode", 0);
        JSONObject cf = mediation.optJSONObject("configs");
        for (Iterator<String> it = cf != null ? cf.keys() : null; it != null && it.hasNext(); ) {
            String k = it.next();
            // A key whose value is not an object is still stored, mapped to null.
            config.configs.put(k, cf.optJSONObject(k));
        }
        JSONArray fb = mediation.optJSONArray("fineboost");
        for (int i = 0; fb != null && i < fb.length(); i++) {
            config.fineBoost.add(fb.optString(i));
        }
        // These run even on an empty section, handing null to both loaders when the keys are
        // absent.
        AdDataStore.getInstance().load(mediation.optJSONObject("networks"));
        AdManager.getInstance().load(mediation.optJSONObject("placements"), mediation.optJSONObject("styles"));
        JSONObject vungle = mediation.optJSONObject("vungle");
        if (vungle != null) {
            AdGlobals.vungleAppId = vungle.optString("app_id", "");
            JSONArray ids = vungle.optJSONArray("placements");
            List<String> list = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                list.add(ids.optString(i));
            }
            // Only written when a "vungle" section exists; without one, nothing is put into the
            // shared store.
            PluginContext.SharedStore.put("vunglePlacements", list);
        }
        instance = config;
    }

    public boolean hasPlacement(String type, String page) {
        List<AdPlacement> list = AdManager.getInstance().getPlacements(type, page);
        return list != null && !list.isEmpty();
    }

    /** The self ads ("fineadboost") may stand in when no network of this type is ready. */
    public boolean allowsFineBoost(String type, String page) {
        return fineBoost.contains(type);
    }
}
