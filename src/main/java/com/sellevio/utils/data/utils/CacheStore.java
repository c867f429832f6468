/*
 * Keeps key-value pairs in a concurrent map for the life of the process. String values are
 * mirrored into the sellevio_cache preferences so they survive a restart. init loads those
 * preferences back into the map. Values put before init are kept in memory only.
 */
package com.sellevio.utils.data.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process cache; String values are also kept in preferences and read back by init.
 */
public class CacheStore {
    private static final Map<String, Object> values = new ConcurrentHashMap<>();
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("sellevio_cache", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // Entries already in the map win over stored ones, so values put before init are not
            // overwritten.
            if (!values.containsKey(e.getKey()) && e.getValue() != null) values.put(e.getKey(), e.getValue());
        }
    }

    public static Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public static void put(String key, Object value) {
        if (key == null) return;
        // ConcurrentHashMap rejects null values, so null means removal.
        if (value == null) values.remove(key);
        else values.put(key, value);
        // A null value is written as null, which removes the stored key. Non-string values stay in
        // memory only.
        if (prefs != null && (value == null || value instanceof String)) {
            prefs.edit().putString(key, (String) value).apply();
        }
    }
}
