/*
 * load snapshots the host, then on a worker thread fetches and stores the data. Finally it posts
 * the optional runnable to the main thread.
 */
package com.sellevio.utils.plugin;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.data.statistics.net.HttpClient;

/**
 * Fetches the app data document from PluginSettings.host + "/appdata" on a worker thread and
 * stores it under "last_app_data", with "update_data_time" in seconds.
 */
public class PluginManager {

    public static void load() {
        load(null);
    }

    /** Then, when given, runs on the main thread once the fetch has ended, stored or not. */
    public static void load(final Runnable then) {
        // The host is read once here, so a host set after this call does not affect the pending
        // fetch.
        final String host = PluginSettings.host;
        ActivityHolder.runCallback(() -> {
            if (host != null) fetch(host);
            if (then != null) ActivityHolder.handler.post(then);
        });
    }

    private static void fetch(String host) {
        try {
            String data = HttpClient.getInstance().get(host + "/appdata");
            PluginContext.store.putString("last_app_data", data);
            PluginContext.store.putLong("update_data_time", System.currentTimeMillis() / 1000);
            Logger.debug("PluginManager app data updated");
        } catch (Exception e) {
            // Any failure, including a missing store, is only logged; nothing is written, and the
            // follow-up runnable still runs.
            Logger.error("PluginManager load", e);
        }
    }
}
