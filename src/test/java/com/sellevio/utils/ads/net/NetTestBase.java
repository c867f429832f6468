/*
 * Base for the network tests. start builds a mediation document from entries of the form
 * "type:name:adId", stores it, installs a listener that records every callback in heard, and takes
 * a new activity through onCreate, init and onResume. showBanner and idle let subclasses act and
 * then wait for queued work. stop runs after each test and undoes the listener and the domain,
 * which are static in AdsAgent.
 */
package com.sellevio.utils.ads.net;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sellevio.utils.ads.AdListener2;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.ads.view.AdView;
import com.sellevio.utils.data.utils.AppInit;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the library as an app does, with the given network entries ("type:name:adId"). Each
 * entry is also the only one of the page named after it; "default" holds them all, first first.
 */
abstract class NetTestBase {
    /** What the app's listener heard, as "event:type:name". */
    final List<String> heard = new ArrayList<>();
    /**
     * Replaced on every start, so later calls act on the newest activity.
     */
    Activity activity;

    void start(String extra, String... entries) {
        AppInit.instance().init(RuntimeEnvironment.getApplication());
        try {
            JSONObject networks = new JSONObject(), placements = new JSONObject();
            for (int i = 0; i < entries.length; i++) {
                // The limit of 3 keeps any later colons inside the ad id; "native:duapps:" gives
                // an empty ad id, which the tests use as a bad one.
                String[] p = entries[i].split(":", 3);
                JSONObject pages = placements.optJSONObject(p[0]);
                if (pages == null) {
                    // The first entry of a type creates both its page map, with an empty "default"
                    // list, and its networks array.
                    placements.put(p[0], pages = new JSONObject().put("default", new JSONArray()));
                    networks.put(p[0], new JSONArray());
                }
                // Weights count down from the number of entries. With three entries they are 3, 2
                // and 1, so earlier entries come first.
                JSONObject at = new JSONObject().put("name", p[1]).put("weight", entries.length - i);
                pages.getJSONArray("default").put(at);
                // The same object is shared with the default list, and the page named after the
                // unit lists only it.
                pages.put(p[1], new JSONArray().put(at));
                networks.getJSONArray(p[0]).put(new JSONObject().put("name", p[1]).put("adId", p[2]));
            }
            String m = new JSONObject().put("networks", networks).put("placements", placements).toString();
            // The last character of m is the closing brace of the mediation object. Dropping it
            // lets extra, which starts with a comma, add keys inside the mediation object; the two
            // braces then close it and the outer document.
            PluginContext.store.putString("last_app_data", "{\"mediation\":" + m.substring(0, m.length() - 1) + extra + "}}");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AdsAgent.setListener(new AdListener2() {
            @Override public void onAdLoaded(AdData ad) { hear("load", ad); }
            @Override public void onAdShow(AdData ad) { hear("show", ad); }
            @Override public void onAdClicked(AdData ad) { hear("click", ad); }
            @Override public void onAdClosed(AdData ad) { hear("close", ad); }
            @Override public void onAdError(AdData ad, String message) { hear("error", ad); }
            @Override public void onRewarded(AdData ad) { hear("reward", ad); }
        });
        // The activity is created after the config is stored, so init reads this start's document.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsAgent.onCreate(activity);
        AdsAgent.init(activity);
        AdsAgent.onResume(activity);
        idle();
    }

    void hear(String event, AdData ad) {
        // Uses the AdData type and name, so one unit's events stay apart from those of another
        // type.
        heard.add(event + ":" + ad.type + ":" + ad.name);
    }

    /** Heard exactly this, or this followed by ":name". */
    boolean heard(String event) {
        for (String h : heard) {
            if (h.equals(event) || h.startsWith(event + ":")) return true;
        }
        return false;
    }

    /** Shows the banner at the bottom and returns the view it placed. */
    View showBanner() {
        AdsAgent.showBottomBanner(activity);
        idle();
        // Only direct children of the content view are searched. The first AdView found gives back
        // its first child, and null means no banner was placed.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) return ((AdView) content.getChildAt(i)).getChildAt(0);
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        AdsAgent.onPause(activity);
        AdsAgent.setListener(null);
        // Puts the domain back to "rewardedVideo", so a test that changes it does not affect the
        // tests after it.
        AdsAgent.setDomain("rewardedVideo");
    }
}
