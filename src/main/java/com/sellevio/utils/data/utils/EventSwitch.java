/*
 * Decides whether a family of events is switched off by reading the event_off list inside the
 * stored app data. The JSON is parsed again on every call, and any missing or malformed part
 * counts as on.
 */
package com.sellevio.utils.data.utils;

import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Event families ("game", "ad", "task", "boost") turned off by the stored app data:
 * {"data":{"event_off":["task"]}}. Without app data every family is recorded.
 */
public class EventSwitch {

    public static boolean isOff(String kind) {
        try {
            String data = PluginContext.store == null ? null : PluginContext.store.getString("last_app_data");
            // With no app data, nothing is switched off.
            if (data == null || data.isEmpty()) return false;
            JSONObject section = new JSONObject(data).optJSONObject("data");
            JSONArray off = section == null ? null : section.optJSONArray("event_off");
            for (int i = 0; off != null && i < off.length(); i++) {
                // Exact, case-sensitive match: with ["task"], isOff("task") is true and
                // isOff("Task") is false.
                if (off.optString(i).equals(kind)) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
