/*
 * Collects events in a shared in-memory queue, and holds the app, device and network parameter
 * objects that StatisticsManager reads at upload. record may be called from any thread. init needs
 * PluginContext.context to be set; the uploader calls init itself when app is still null.
 */
package com.sellevio.utils.data.statistics;

import com.sellevio.utils.data.request.AppParams;
import com.sellevio.utils.data.request.DeviceParams;
import com.sellevio.utils.data.request.NetParams;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queue of recorded events, which StatisticsManager uploads with the request fields built by init.
 */
public class Statistics {
    /**
     * Unbounded, so offer always succeeds. Events live only in memory and are lost if the process
     * ends before upload.
     */
    static final LinkedBlockingQueue<JSONObject> queue = new LinkedBlockingQueue<>();
    static AppParams app;
    static DeviceParams device;
    static NetParams net;

    public static void init() {
        app = new AppParams(PluginContext.context);
        device = new DeviceParams(PluginContext.context);
        net = new NetParams(PluginContext.context);
    }

    public static void record(String token, Map<String, String> infos) {
        try {
            JSONObject event = new JSONObject();
            event.put("token", token);
            // A null map becomes an empty object, so every event has the same three keys.
            event.put("infos", infos == null ? new JSONObject() : new JSONObject(infos));
            // Stamped at record time in milliseconds, so a retried batch keeps its original times.
            event.put("time", System.currentTimeMillis());
            queue.offer(event);
        } catch (Exception ignored) {
        }
    }
}
