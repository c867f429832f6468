/*
 * Robolectric tests of the upload and app-data paths, run against a local Backend whose server
 * keeps what DataAgent posts. Each test starts with DataAgent initialised and a fresh Backend. It
 * then tracks events or calls PluginManager.load, and reads the server's uploads or the
 * PluginContext store. Upload tests check the app, device and net blocks, that events are held
 * while StatisticsManager is stopped, and that a failed post is retried. Load tests check that
 * served data and its time in seconds are stored, and that a missing host or answer leaves stored
 * data untouched.
 */
package com.sellevio.utils.data;

import static com.sellevio.utils.data.Backend.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sellevio.utils.data.statistics.StatisticsManager;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginManager;
import com.sellevio.utils.plugin.PluginSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // initInApplication is called before initData, and both run before the Backend is built,
        // so every test begins with the agent set up on the Robolectric application.
        app = RuntimeEnvironment.getApplication();
        DataAgent.initInApplication(app);
        DataAgent.initData(app);
        backend = new Backend();
    }

    @After
    public void tearDown() {
        // A test may leave StatisticsManager stopped, as the first one does midway, so it is
        // restarted before the server stops; otherwise uploads in the next test would stay held.
        StatisticsManager.instance().start();
        backend.stop();
    }

    @Test
    public void uploadsCarryAppDeviceAndNetFieldsUntilStopped() throws Exception {
        DataAgent.trackEvent("stats_on", map("k", "v"));
        backend.event("stats_on", "k", "v");
        JSONObject upload = null;
        // The last upload whose text mentions stats_on is kept; if none matches, upload stays null
        // and the next line fails with a NullPointerException.
        for (JSONObject u : backend.server.uploads) if (u.toString().contains("stats_on")) upload = u;
        assertEquals(app.getPackageName(), upload.getJSONObject("app").getString("packageName"));
        assertEquals("v3", upload.getJSONObject("app").getString("protocolVersion"));
        assertEquals("1", upload.getJSONObject("device").getString("platform"));
        // The terminal id must be exactly 32 characters long, whatever its content.
        assertEquals(32, upload.getJSONObject("device").getString("terminalId").length());
        assertTrue(upload.getJSONObject("net").has("versionCode"));

        // After the stop, the 600 ms sleep gives a running sender time to post, so stats_off being
        // absent shows the event was held rather than sent.
        StatisticsManager.instance().stop();
        DataAgent.trackEvent("stats_off", null);
        Thread.sleep(600);
        assertFalse(backend.server.events().toString().contains("stats_off"));
        // kept, and sent once the sender runs again
        StatisticsManager.instance().start();
        backend.event("stats_off");
    }

    @Test
    public void failedUploadIsKeptAndRetried() throws Exception {
        // The host is pointed at a path the test expects to fail. After 600 ms it is restored, and
        // backend.event must still see the same event, so a failed upload has to stay queued.
        PluginSettings.host = backend.server.url() + "/missing";
        DataAgent.trackEvent("retried", null);
        Thread.sleep(600);
        PluginSettings.host = backend.server.url();
        backend.event("retried");
    }

    @Test
    public void loadStoresTheServedAppDataWithItsTime() throws Exception {
        PluginManager.load();
        String stored = null;
        // load answers asynchronously, so the store is polled every 50 ms for up to 10 s; on
        // timeout stored is still null and the comparison below fails.
        for (long end = System.currentTimeMillis() + 10000; stored == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            stored = PluginContext.store.getString("last_app_data");
        }
        // The stored text must match the served file byte for byte, read relative to the working
        // directory.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/app-data.json")), "UTF-8"), stored);
        // update_data_time is kept in seconds, so the current millisecond clock is divided by
        // 1000, and the two must differ by less than 10 s.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - PluginContext.store.getLong("update_data_time")) < 10);
    }

    @Test
    public void loadWithoutHostOrAnswerKeepsStoredData() throws Exception {
        // The old data is seeded first, then load runs with no host and with a failing path.
        // Neither run may replace the data, and update_data_time must read 0, so no time may be
        // recorded.
        PluginContext.store.putString("last_app_data", "{\"old\":1}");
        PluginSettings.host = null;
        PluginManager.load();
        PluginSettings.host = backend.server.url() + "/missing";
        PluginManager.load();
        Thread.sleep(600);
        assertEquals("{\"old\":1}", PluginContext.store.getString("last_app_data"));
        assertEquals(0, PluginContext.store.getLong("update_data_time"));
    }
}
