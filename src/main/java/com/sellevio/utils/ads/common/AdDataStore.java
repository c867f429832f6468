/*
 * Turns the "networks" JSON into a map from ad type to its AdData entries and answers whether a
 * network name is configured. Each load builds a new map and swaps it in as a whole, so readers
 * see either the old config or the new one. The layers of each entry are sorted with a comparator
 * that is given the placement AdManager singleton.
 */
package com.sellevio.utils.ads.common;

import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.ads.model.AdLayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The configured network entries (name, unit id, layers) of each ad type.
 */
public final class AdDataStore {
    private static final AdDataStore instance = new AdDataStore();
    /**
     * Public and replaced as a whole on every load; a load with null leaves it empty.
     */
    public Map<String, List<AdData>> adDataMap = new HashMap<>();

    private AdDataStore() {
    }

    public static AdDataStore getInstance() {
        return instance;
    }

    /** {"interstitial": [{"name", "adId", "priority", "layers": [{"key", "name", "id"}]}], ...} */
    public void load(JSONObject networks) {
        // Built aside and assigned only at the end, so a partly parsed config is never visible.
        Map<String, List<AdData>> map = new HashMap<>();
        if (networks != null) {
            for (Iterator<String> types = networks.keys(); types.hasNext(); ) {
                String type = types.next();
                JSONArray arr = networks.optJSONArray(type);
                List<AdData> list = new ArrayList<>();
                // A type whose value is not an array still gets an entry, mapped to an empty list.
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject o = arr.optJSONObject(i);
                    // Array items that are not objects are skipped; they do not stop the parse.
                    if (o == null) {
                        continue;
                    }
                    AdData d = new AdData(o.optString("name", null), type);
                    d.adId = o.optString("adId", null);
                    d.priority = o.optInt("priority", 0);
                    JSONArray layers = o.optJSONArray("layers");
                    if (layers != null) {
                        // adIds is created only when "layers" is present, so entries without
                        // layers keep whatever AdData gives by default.
                        d.adIds = new ArrayList<>();
                        for (int j = 0; j < layers.length(); j++) {
                            JSONObject l = layers.optJSONObject(j);
                            if (l != null) {
                                AdLayer layer = new AdLayer();
                                layer.id = l.optString("id", null);
                                layer.name = l.optString("name", null);
                                // A layer without "key" takes its index: the third layer becomes
                                // "2".
                                layer.key = l.optString("key", String.valueOf(j));
                                d.adIds.add(layer);
                            }
                        }
                        // Sorts the layers in place once all of them are parsed.
                        Collections.sort(d.adIds, new AdConfigKeyComparator(AdManager.getInstance()));
                    }
                    list.add(d);
                }
                map.put(type, list);
            }
        }
        adDataMap = map;
    }

    /**
     * A null type matches entries of every type, and a null name never matches, so
     * hasNetwork(null, null) is false.
     */
    boolean hasNetwork(String type, String name) {
        for (Map.Entry<String, List<AdData>> e : adDataMap.entrySet()) {
            if (type == null || type.equals(e.getKey())) {
                for (AdData d : e.getValue()) {
                    if (name != null && name.equals(d.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
