/*
 * Static context shared across the library: the application context, the current activity, a
 * persistent Store and a map that lives as long as the process. All are plain static fields with
 * no locking. isBlocked treats a null context as not started.
 */
package com.sellevio.utils.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's runtime context, filled by {@code AppInit} when the app starts the library.
 */
public final class PluginContext {

    /** The Application. */
    public static Context context;
    /** The current activity. */
    public static Activity activity;
    /** Persistent settings of the library. */
    public static Store store;
    /** Objects shared between parts of the library for the life of the process. */
    public static final Map<String, Object> SharedStore = new ConcurrentHashMap<>();

    private PluginContext() {
    }

    /** Ads are held back while the library has not been started. */
    public static boolean isBlocked() {
        return context == null;
    }

    /** A string store on SharedPreferences; missing keys read as null or 0. */
    public static final class Store {
        private final SharedPreferences prefs;

        public Store(Context context) {
            // Every Store, whatever context opened it, reads and writes the same private
            // preferences file, so keys are shared across the library.
            prefs = context.getSharedPreferences("sellevio_plugin", Context.MODE_PRIVATE);
        }

        public String getOrDefault(String key, String def) {
            return prefs.getString(key, def);
        }

        /**
         * Stores any value as its string form, e.g. 5 becomes "5". Such keys must be read back
         * with getString, because getInt or getLong on a string entry throws ClassCastException. A
         * null value removes the key.
         */
        public void put(String key, Object value) {
            putString(key, value == null ? null : String.valueOf(value));
        }

        public String getString(String key) {
            return prefs.getString(key, null);
        }

        public int getInt(String key) {
            return prefs.getInt(key, 0);
        }

        public long getLong(String key) {
            return prefs.getLong(key, 0);
        }

        public void putString(String key, String value) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after the write sees the new value.
            prefs.edit().putString(key, value).apply();
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }

        public void putLong(String key, long value) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
