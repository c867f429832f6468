package com.sellevio.utils.ads.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sellevio.utils.ads.AdListener2;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.data.utils.AppInit;
import com.sellevio.utils.plugin.PluginContext;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the library as an app does, with the given network entries ("type:name:adId"). */
abstract class NetTestBase {
    final List<String> heard = new ArrayList<>();
    Activity activity;

    void start(String extra, String... entries) {
        AppInit.instance().init(RuntimeEnvironment.getApplication());
        StringBuilder networks = new StringBuilder(), placements = new StringBuilder();
        for (String e : entries) {
            String[] p = e.split(":");
            String sep = networks.length() > 0 ? "," : "";
            networks.append(sep).append(String.format("\"%s\":[{\"name\":\"%s\",\"adId\":\"%s\"}]", p[0], p[1], p[2]));
            placements.append(sep).append(String.format("\"%s\":{\"default\":[{\"name\":\"%s\",\"weight\":1}]}", p[0], p[1]));
        }
        PluginContext.store.putString("last_app_data", "{\"mediation\":{\"networks\":{" + networks
                + "},\"placements\":{" + placements + "}" + extra + "}}");
        AdsAgent.setListener(new AdListener2() {
            @Override public void onAdLoaded(AdData ad) { heard.add("load:" + ad.type); }
            @Override public void onAdShow(AdData ad) { heard.add("show:" + ad.type); }
            @Override public void onAdClosed(AdData ad) { heard.add("close:" + ad.type); }
            @Override public void onAdError(AdData ad, String message) { heard.add("error:" + ad.type); }
            @Override public void onRewarded(AdData ad) { heard.add("reward:" + ad.type); }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsAgent.onCreate(activity);
        AdsAgent.init(activity);
        AdsAgent.onResume(activity);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        AdsAgent.onPause(activity);
        AdsAgent.setListener(null);
    }
}
