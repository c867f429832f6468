package com.sellevio.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sellevio.stub.backend.BackendServer;
import com.sellevio.utils.data.DataAgent;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The start: runs the backend stand-in on 127.0.0.1, boots the example app under Robolectric (the
 * library's host here) and prints what the library offers. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {

    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("[run] " + what + ": " + done.call());
    }

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer(0, "stubs/app-data.json");
        PluginSettings.host = backend.url();
        System.out.println("[run] backend stand-in at " + backend.url());

        ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
        waitFor("app data loaded", () -> PluginContext.store.getString("last_app_data") != null);

        ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<>();
        infos.put("user_level", "3");
        DataAgent.trackEvent("level_up", infos);
        waitFor("statistics received by the backend", () -> !backend.events().isEmpty());
        System.out.println("[run] events the backend received: " + backend.events());

        app.pause().stop().destroy();
        backend.stop();
    }
}
