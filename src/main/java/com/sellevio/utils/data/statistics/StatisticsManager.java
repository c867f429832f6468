/*
 * Runs one daemon thread that uploads queued events in batches. The thread blocks in take until an
 * event arrives, drains everything else queued into the same batch, and posts it through
 * HttpClient. A failed upload, or a stop during the upload, puts the batch back on the queue and
 * pauses. start and stop are synchronized, so only one thread is the current sender. The loop ends
 * as soon as sender no longer points to the running thread.
 */
package com.sellevio.utils.data.statistics;

import com.sellevio.utils.common.AdJsonConverter;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.data.statistics.net.HttpClient;
import com.sellevio.utils.plugin.PluginSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the queued events to PluginSettings.host + "/stats" as
 * {"app":{..},"device":{..},"net":{..},"events":[{"token","infos","time"}]}. A batch that can't be
 * sent goes back to the queue and is tried again after RETRY_MS.
 */
public class StatisticsManager {
    static final long RETRY_MS = 3000;
    private static final StatisticsManager INSTANCE = new StatisticsManager();
    /**
     * volatile so the running thread sees stop's change of this field without locking.
     */
    private volatile Thread sender;

    public static StatisticsManager instance() {
        return INSTANCE;
    }

    public synchronized void start() {
        // A live, uninterrupted sender is kept, so a second start call does not create a second
        // thread.
        if (sender != null && sender.isAlive() && !sender.isInterrupted()) return;
        sender = new Thread(this::run, "statistics");
        sender.setDaemon(true);
        sender.start();
    }

    public synchronized void stop() {
        // The interrupt wakes the thread from take or sleep with InterruptedException, which ends
        // run.
        if (sender != null) sender.interrupt();
        sender = null;
    }

    private void run() {
        try {
            while (sender == Thread.currentThread()) {
                List<JSONObject> batch = new ArrayList<>();
                // take blocks until at least one event exists, so a batch is never empty.
                batch.add(Statistics.queue.take());
                // drainTo moves all other queued events, so 5 events waiting give a batch of 5.
                Statistics.queue.drainTo(batch);
                // a sender stopped meanwhile sends nothing more
                if (sender != Thread.currentThread() || !upload(batch)) {
                    // addAll appends at the tail, so requeued events land after any events
                    // recorded during the upload.
                    Statistics.queue.addAll(batch);
                    // The pause prevents a tight retry loop while the host is unset or
                    // unreachable.
                    Thread.sleep(RETRY_MS);
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    private boolean upload(List<JSONObject> batch) {
        String host = PluginSettings.host;
        // With no host nothing can be sent; run then requeues the batch and retries every 3000 ms.
        if (host == null) return false;
        try {
            // Lazy init covers uploads that begin before Statistics.init was called.
            if (Statistics.app == null) Statistics.init();
            // Ids and network state are refreshed for every batch, so each upload reports current
            // values.
            Statistics.app.loadIds();
            Statistics.net.refresh();
            JSONObject body = new JSONObject();
            body.put("app", new JSONObject(AdJsonConverter.toJson(Statistics.app)));
            body.put("device", new JSONObject(AdJsonConverter.toJson(Statistics.device)));
            body.put("net", new JSONObject(AdJsonConverter.toJson(Statistics.net)));
            body.put("events", new JSONArray(batch));
            // post throws on a non-2xx status, which the catch below turns into a failed upload.
            HttpClient.getInstance().post(host + "/stats", body.toString());
            Logger.debug("Statistics uploaded " + batch.size() + " events");
            return true;
        } catch (Exception e) {
            Logger.warn("Statistics upload failed: " + e);
            return false;
        }
    }
}
