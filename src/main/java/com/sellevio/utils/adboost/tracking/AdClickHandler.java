/*
 * Static helpers behind a self-ad click. openAd first records the click, then opens the ad's app,
 * or else its url or its store page. recordAction keeps a JSON map in PluginContext.store keyed by
 * package name. handle only forwards a named event to the statistics.
 */
package com.sellevio.utils.adboost.tracking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.common.AdJsonConverter;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONObject;

/**
 * Opens what a self ad points to: the app when it is installed, else the ad's url or the app's
 * store page. Clicks on apps not installed yet are kept under "self_clicks" for the task rewards.
 */
public final class AdClickHandler {

	/**
	 * Store key of the JSON object that maps a package name to its last recorded click.
	 */
	public static final String CLICKS_KEY = "self_clicks";

	public static void openAd(Context context, SelfAdData ad, String adType) {
		// Recording comes first because it checks whether the app is installed, and that check
		// decides whether the click is kept at all.
		recordAction(context, ad, adType);
		Intent intent = getLaunchIntent(context, ad);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(!TextUtils.isEmpty(ad.url) ? ad.url
					: "market://details?id=" + ad.pkgname));
		}
		// A start from a non-Activity context needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app handles the market link, the same package opens on the web store page,
			// always in a new task.
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + ad.pkgname))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** The launch intent of the ad's app, or null when it is not installed. */
	public static Intent getLaunchIntent(Context context, SelfAdData ad) {
		if (ad == null || TextUtils.isEmpty(ad.pkgname)) {
			return null;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(ad.pkgname);
		if (intent != null) {
			// The launch intent always carries NEW_TASK because it opens another app.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static boolean isInstalled(Context context, String pkgname) {
		try {
			// Flags 0 only asks whether the package exists. NameNotFoundException means it is not
			// installed.
			context.getPackageManager().getPackageInfo(pkgname, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Records a click on an app that is not installed yet, without opening anything. */
	public static synchronized void recordAction(Context context, SelfAdData ad, String adType) {
		// Nothing is kept for installed apps or for ads without a package, because no install can
		// follow.
		if (ad == null || TextUtils.isEmpty(ad.pkgname) || isInstalled(context, ad.pkgname)) {
			return;
		}
		try {
			String stored = PluginContext.store.getString(CLICKS_KEY);
			// This is a read-modify-write on the store, which is why the method is synchronized. A
			// second click on the same package replaces the first.
			JSONObject clicks = TextUtils.isEmpty(stored) ? new JSONObject() : new JSONObject(stored);
			// The whole ad is saved together with the placement it came from, under "adtype".
			JSONObject click = new JSONObject(AdJsonConverter.toJson(ad));
			click.put("adtype", adType);
			clicks.put(ad.pkgname, click);
			PluginContext.store.putString(CLICKS_KEY, clicks.toString());
		} catch (Exception e) {
			// A parse or store failure is only logged, so the click still goes on to open the ad.
			Logger.logException(e);
		}
	}

	/** A self-ad event named by the mediation side. */
	public static void handle(String event) {
		// Without the data service nothing is sent. The event goes out with no type, page or ad.
		if (AdConfig3.dataAgentFound) {
			AdEventReporter.report(null, null, event, null);
		}
	}
}
