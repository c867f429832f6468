/*
 * Boots the self-ad library inside Robolectric from a JSON app-data file, then drives it the way a
 * user and its web pages would. start puts back every static flag, clears the plugin preferences,
 * the installed-package set and the statistics queue, stores the app data, runs SelfAgent.initData
 * and then swaps in fresh singletons by reflection, so each test begins as a first run. The other
 * helpers launch activities, take the next started intent, answer JsBridge prompts through the
 * WebView's chrome client, run the main looper, register packages and drain recorded events. Tests
 * call start first, because it sets app.
 */
package com.sellevio.utils.adboost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.sellevio.utils.adboost.listener.AdListener2;
import com.sellevio.utils.adboost.model.PushManager;
import com.sellevio.utils.data.DataAgent;
import com.sellevio.utils.data.statistics.Statistics;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/** Starts the library with the sample app data, and plays the user and the pages. */
public final class SelfAds {

	/**
	 * Set only by start; started and install read it, so they need start to have run in the same
	 * test.
	 */
	public static Application app;

	public static String data() throws Exception {
		// The path is resolved against the working directory of the test run, and the file is read
		// anew on each call, so data(path, json) never changes it.
		return new String(Files.readAllBytes(Paths.get("stubs/app-data.json")), StandardCharsets.UTF_8);
	}

	/** The sample app data with one value replaced, e.g. ("self/items/native", "{\"show\":false}"). */
	public static String data(String path, String json) throws Exception {
		// at walks down the tree while root keeps the top for the final toString.
		JSONObject root = new JSONObject(data()), at = root;
		String[] keys = path.split("/");
		// Every key but the last names an object to step into; a missing or non-object value there
		// is replaced by a new empty object. For "self/items/native" the loop steps into self and
		// items, and the last key, native, is set below.
		for (int i = 0; i < keys.length - 1; i++) {
			at = at.optJSONObject(keys[i]) != null ? at.getJSONObject(keys[i]) : at.put(keys[i], new JSONObject()).getJSONObject(keys[i]);
		}
		// A value starting with "[" is parsed as an array and anything else as an object, so a
		// bare string or number throws JSONException.
		at.put(keys[keys.length - 1], json.startsWith("[") ? new org.json.JSONArray(json) : new JSONObject(json));
		return root.toString();
	}

	public static Application start() throws Exception {
		return start(data());
	}

	/** Starts the library as a fresh process would (the self-ad singletons made anew). */
	public static Application start(String appData) throws Exception {
		app = RuntimeEnvironment.getApplication();
		DataAgent.initInApplication(app);
		// Draining the queue here drops events left by earlier tests, so reported() later returns
		// only what this test caused.
		reported();
		app.getSharedPreferences("sellevio_plugin", 0).edit().clear().commit();
		// Clears isInit so the next SelfAgent.onCreate runs its one-time setup again.
		newProcess();
		PushManager.getInstance().load(null);
		// These statics outlive a single test, so each is put back to its default before the
		// library reads the app data.
		PluginSettings.installedPackages.clear();
		AdConfig3.userId = null;
		AdConfig3.pushEnabled = true;
		AdConfig3.offerShowCoins = true;
		AdConfig3.coinCurrency = 1f;
		InterstitialAdManager.hasShowExit = false;
		PluginSettings.offerMode = 0;
		PluginSettings.netEnabled = true;
		SelfAgent.activeListener = null;
		// Stored before initData runs, so the library starts from this document rather than from
		// one an earlier test left in the store.
		PluginContext.store.putString("last_app_data", appData);
		SelfAgent.initData(app);
		// New instances replace the static singletons, so nothing an earlier test left in them
		// carries over.
		ReflectionHelpers.setStaticField(OfferAd.class, "offerAd", new OfferAd());
		ReflectionHelpers.setStaticField(MoreAd.class, "moreAd", new MoreAd());
		ReflectionHelpers.setStaticField(InterstitialAdManager.class, "instance", new InterstitialAdManager());
		ReflectionHelpers.setStaticField(IconManager.class, "manager", new IconManager());
		return app;
	}

	/** SelfAgent.onCreate runs its one-time part again. */
	public static void newProcess() {
		ReflectionHelpers.setStaticField(SelfAgent.class, "isInit", false);
	}

	public static Activity activity() {
		// setup() drives the activity through create, start and resume, so it is ready for
		// SelfAgent lifecycle calls.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	public static Intent started() {
		// Takes the next start intent off the shadow's list and returns null when none is left;
		// since each call consumes one, tests call it just to discard an intent.
		return shadowOf(app).getNextStartedActivity();
	}

	public static AdActivity open(Intent intent) {
		return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
	}

	public static WebView web(Activity page) {
		// Expects the page's WebView to be the first child of its content view; any other first
		// child makes the cast fail.
		return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** What the page gets back from a JsBridge prompt, e.g. "OfferBridge://offer/getOfferDatas". */
	public static String js(Activity page, String url) {
		WebView view = web(page);
		// The confirm callback does nothing: the answer is read straight from the result once
		// onJsPrompt returns, so a handler that answers later yields nothing here.
		JsPromptResult result = new JsPromptResult(r -> { });
		// The bridge url goes in as the prompt message, with no page url and an empty default
		// value.
		shadowOf(view).getWebChromeClient().onJsPrompt(view, null, url, "", result);
		return result.getStringResult();
	}

	public static void idle() {
		// Runs the main-looper tasks that are due now; tasks posted with a delay stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** The self-ad events recorded for upload since the last call, as "_adtype:_etype:_pkgname". */
	public static List<String> reported() {
		List<String> events = new ArrayList<>();
		// Polling empties the private static queue, so a second call returns only events recorded
		// after the first.
		Queue<JSONObject> queue = ReflectionHelpers.getStaticField(Statistics.class, "queue");
		for (JSONObject event; (event = queue.poll()) != null;) {
			JSONObject infos = event.optJSONObject("infos");
			// Only events with the "adb_info" token are kept; the others are still removed from
			// the queue.
			if ("adb_info".equals(event.optString("token"))) {
				events.add(infos.optString("_adtype") + ":" + infos.optString("_etype") + ":" + infos.optString("_pkgname"));
			}
		}
		return events;
	}

	/** Records what an AdListener2 hears. */
	public static class Heard extends AdListener2 {
		/**
		 * Callbacks are appended in the order they arrive, e.g. ["loaded", "show", "closed"].
		 */
		public final List<String> events = new ArrayList<>();

		@Override
		public void onAdLoaded() {
			events.add("loaded");
		}

		@Override
		public void onAdError(String message) {
			events.add("error:" + message);
		}

		@Override
		public void onAdClicked() {
			events.add("clicked");
		}

		@Override
		public void onAdShow() {
			events.add("show");
		}

		@Override
		public void onAdClosed() {
			events.add("closed");
		}
	}
}
