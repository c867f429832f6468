/*
 * Reads the "check" object from the app data JSON stored under last_app_data, and answers whether
 * an ad is held back. section() parses again only when the stored string differs from the one seen
 * last, so repeated calls usually cost one string compare. check, isOn and result all read through
 * section(). check first requires result to be true. It then matches each block entry against the
 * bare ad type or against the adType:page pair.
 */
package com.sellevio.utils.common;

import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The online controls of the app data's "check" section:
 * {"check":{"result":true,"check_ctrl":true,"block":["banner","interstitial:home"]}}.
 * While the check result is on, the listed ad types (or "type:page") are held back.
 */
public final class CheckGate {

    /**
     * The raw string parsed last. A null store value always takes the parse branch and yields an
     * empty section.
     */
    private static String lastData;
    private static JSONObject lastCheck = new JSONObject();

    private CheckGate() {
    }

    private static synchronized JSONObject section() {
        String data = PluginContext.store == null ? null : PluginContext.store.getString("last_app_data");
        if (data == null || !data.equals(lastData)) {
            JSONObject check = null;
            try {
                // new JSONObject(null) and malformed text both throw, and a missing or non-object
                // "check" gives null. Either way the section becomes empty, so every control reads
                // false.
                check = new JSONObject(data).optJSONObject("check");
            } catch (Exception e) {
                // no app data yet
            }
            lastCheck = check == null ? new JSONObject() : check;
            lastData = data;
        }
        return lastCheck;
    }

    /** True when the ad of this type on this page must be held back. */
    public static boolean check(String adType, String page, String extra) {
        if (!result()) return false;
        JSONArray block = section().optJSONArray("block");
        if (block == null) return false;
        for (int i = 0; i < block.length(); i++) {
            String item = block.optString(i);
            // With block ["banner","interstitial:home"], check("interstitial","home",..) matches
            // the second entry, while check("interstitial","menu",..) matches neither.
            if (item.equals(adType) || item.equals(adType + ":" + page)) return true;
        }
        return false;
    }

    /** Whether the named control is on. */
    public static boolean isOn(String key) {
        return section().optBoolean(key);
    }

    /** The check result: true while the check is on. */
    public static boolean result() {
        return section().optBoolean("result");
    }
}
