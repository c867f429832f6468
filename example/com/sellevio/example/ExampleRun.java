package com.sellevio.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;

import com.sellevio.stub.backend.BackendServer;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.data.DataAgent;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The start: runs the backend stand-in on 127.0.0.1, boots the example app under Robolectric (the
 * library's host here) and prints what the library offers. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {

    static void say(String what) {
        System.out.println("[run] " + what);
    }

    /**
     * Advances the paused main looper by 100 ms of virtual time, running whatever the library
     * posted to it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls up to 100 times, each pass idling the looper and sleeping 100 ms, so it waits at most
     * about 10 s. It prints the final result, which can be false, instead of failing.
     */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            idle();
            Thread.sleep(100);
        }
        say(what + ": " + done.call());
    }

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer(0, "stubs/app-data.json");
        PluginSettings.host = backend.url();
        say("backend stand-in at " + backend.url());

        say("first launch: the app data is fetched");
        ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
        // The first launch is done once the store holds "last_app_data"; destroying the activity
        // afterwards makes the next launch start from that stored copy.
        waitFor("app data stored", () -> PluginContext.store.getString("last_app_data") != null);
        app.pause().stop().destroy();

        say("second launch: the stored app data configures the ads");
        app = Robolectric.buildActivity(ExampleActivity.class).setup();
        // Only the interstitial is waited for; the other readiness checks are printed once,
        // whatever they return at that moment.
        waitFor("interstitial ready", () -> AdsAgent.isInterstitialReady("level"));
        say("video ready: " + AdsAgent.isVideoReady("bonus"));
        say("native ready: " + AdsAgent.isNativeReady("main"));
        say("banner ready: " + AdsAgent.isBannerReady("main"));
        say("native ads as data: " + AdsAgent.getNativeAds("home", 2).size());
        say("self ads: offer " + SelfAgent.hasOffer() + ", more " + SelfAgent.hasMore() + ", push " + SelfAgent.hasPush()
                + ", icon " + SelfAgent.hasIcon() + ", native " + (SelfAgent.getNativeAdData("main") != null)
                + ", online param welcome_text = " + SelfAgent.getOnlineParam("welcome_text"));

        say("show an interstitial");
        AdsAgent.showInterstitial("level");
        idle();
        say("show a video");
        AdsAgent.showVideo("bonus");
        idle();
        say("show the banner");
        AdsAgent.showBanner(app.get(), Gravity.BOTTOM);
        idle();
        say("open the offer wall");
        SelfAgent.showOffer(0, "main");
        idle();
        // Shows the intent the offer wall started, or null if none was started.
        say("started: " + shadowOf(app.get()).getNextStartedActivity());

        say("show the icon, then leave with the back key");
        app.get().showIcon();
        // Simulates the tap that an app drawing its own icon button would forward.
        SelfAgent.iconClick();
        app.get().onBackPressed();
        idle();
        say("started: " + shadowOf(app.get()).getNextStartedActivity());

        // A ConcurrentHashMap because that is the type trackEvent takes.
        ConcurrentHashMap<String, String> infos = new ConcurrentHashMap<>();
        infos.put("user_level", "3");
        DataAgent.trackEvent("level_up", infos);
        waitFor("the app's event reached the backend",
                () -> backend.events().stream().anyMatch(e -> "level_up".equals(e.optString("token"))));
        Map<String, Integer> tokens = new TreeMap<>();
        // Counts events per token; the TreeMap prints the tokens in sorted order.
        backend.events().forEach(e -> tokens.merge(e.optString("token"), 1, Integer::sum));
        say("events the backend received, by token: " + tokens);

        app.pause().stop().destroy();
        backend.stop();
    }
}
