/*
 * Runs a BackendServer loaded from a JSON file and points PluginSettings.host at it, so
 * StatisticsManager sends its events there. event polls the server's recorded events until one
 * matches a token and key/value pairs, or gives up after a time limit. stop clears the host before
 * stopping the server.
 */
package com.sellevio.utils.data;

import com.sellevio.stub.backend.BackendServer;
import com.sellevio.utils.data.statistics.StatisticsManager;
import com.sellevio.utils.plugin.PluginSettings;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

/** Test helper: a backend stand-in that PluginSettings.host points at, and waiting for its events. */
final class Backend {
    final BackendServer server;

    Backend() throws Exception {
        server = new BackendServer(0, "stubs/app-data.json");
        // The host is set before StatisticsManager starts, so its events go to this server.
        PluginSettings.host = server.url();
        StatisticsManager.instance().start();
    }

    void stop() {
        // Cleared first, so nothing is sent to a server that has stopped.
        PluginSettings.host = null;
        server.stop();
    }

    /** Waits for an event with this token whose infos hold the given key/value pairs. */
    JSONObject event(String token, String... kv) throws Exception {
        // Rescans every recorded event every 50 ms for up to 15 seconds, then fails with the token
        // it was waiting for.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (JSONObject e : server.events()) {
                boolean match = token.equals(e.optString("token"));
                // kv holds key, value, key, value. Values are compared as strings, and optString
                // reads a missing key as empty, so an empty expected value matches an absent key.
                for (int i = 0; match && i < kv.length; i += 2) match = kv[i + 1].equals(e.getJSONObject("infos").optString(kv[i]));
                if (match) return e;
            }
        }
        throw new AssertionError("no event " + token);
    }

    static ConcurrentHashMap<String, String> map(String... kv) {
        ConcurrentHashMap<String, String> m = new ConcurrentHashMap<>();
        // Pairs are read two at a time; a key given twice keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
