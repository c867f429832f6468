/*
 * Page controller for the self interstitial shown inside AdActivity. start() packs the unique id
 * and the exit flag into the intent. onCreate takes the cached ad, loads interstitial.htm and
 * reports the show. The bridge module calls back into buildAdJson, onAdClick, onExitClick and
 * onNoClick. Every outcome is broadcast with the caller's unique id so that only the waiting
 * caller matches it. onClose sends "dismissed" only when an ad was shown.
 */
package com.sellevio.utils.adboost.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.module.InterstitialModule;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;
import com.sellevio.utils.common.AdJsonConverter;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.jsbridge.JsBridge;

import org.json.JSONObject;

import java.io.File;

/**
 * The self interstitial page (interstitial.htm); in exit mode it also asks whether to leave.
 * It answers with the "<package>.interstitial.*:<unique_id>" broadcasts.
 */
public class InterstitialPage extends OfferWallBase {

	private Activity activity;
	private String uniqueId;
	private boolean exit;
	private SelfAdData ad;

	/**
	 * The unique id and the exit flag travel as extras and are read back in onCreate. The
	 * placement extra is written here but onCreate does not read it.
	 */
	public static void start(Context context, String uniqueId, String placement, boolean exit) {
		Intent intent = new Intent(context, AdActivity.class);
		intent.putExtra("view_type", AdActivity.AdType.INTERSTITAL);
		intent.putExtra("unique_id", uniqueId);
		intent.putExtra("placement", placement);
		intent.putExtra("exit", exit);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Activity act, Bundle savedInstanceState) {
		super.onCreate(act, savedInstanceState);
		activity = act;
		uniqueId = act.getIntent().getStringExtra("unique_id");
		exit = act.getIntent().getBooleanExtra("exit", false);
		// The ad is always taken from the interstitial placement in the cache. With no ad, the
		// caller gets "error" and the page closes before anything is loaded.
		ad = AdDataCache.getSelfAd(AdConfig2.INTERSTITIAL_PLACEMENT_ID);
		if (ad == null) {
			send("error");
			act.finish();
			return;
		}
		// The icon url is recorded as the creative so statistics can tell what was shown.
		ad.res = ad.iconurl;
		// The page comes from a directory named after the user id. "displayed" is sent right after
		// loading starts, not when the page has finished loading.
		webView.loadUrl("file:///" + AdConfig3.userId + File.separator + "interstitial.htm");
		send("displayed");
		report(AdEventReporter.SHOW);
	}

	@Override
	public void reload() {
		// Clears whatever another page registered and exposes only this module under the
		// "InterstitialBridge" namespace.
		JsBridge.getRegistry().clear();
		JsBridge.getRegistry().namespace("InterstitialBridge").register(InterstitialModule.class);
	}

	public JSONObject buildAdJson() throws Exception {
		// The page gets the ad's own fields plus the exit flag and the localized texts for the
		// exit question and the install button.
		JSONObject data = new JSONObject(AdJsonConverter.toJson(ad));
		data.put("exit", exit);
		data.put("exitTip", activity.getString(R.string.sellevio_exit_tip));
		data.put("exitYes", activity.getString(R.string.sellevio_exit_yes));
		data.put("exitNo", activity.getString(R.string.sellevio_exit_no));
		data.put("installTitle", activity.getString(R.string.sellevio_play_now));
		return data;
	}

	public void onAdClick() {
		// The ad opens first, then the caller hears "clicked", then the click is reported, and the
		// page closes last.
		AdClickHandler.openAd(activity, ad, AdConfig2.INTERSTITIAL_PLACEMENT_ID);
		send("clicked");
		report(AdEventReporter.CLICK);
		finishActivity();
	}

	public void onExitClick() {
		send("exit.clicked");
		finishActivity();
	}

	public void onNoClick() {
		send("no.clicked");
		finishActivity();
	}

	public void finishActivity() {
		// Several paths can finish the page, so the isFinishing check keeps it from finishing
		// twice.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	@Override
	public void onClose() {
		// On the no-ad path in onCreate the field is null, so neither "dismissed" nor a close
		// event goes out for a page that never showed.
		if (ad != null) {
			send("dismissed");
			report(AdEventReporter.CLOSE);
		}
	}

	@Override
	public String getTag() {
		return AdConfig2.INTERSTITIAL_PLACEMENT_ID;
	}

	private void send(String action) {
		// The action is built as "<package>.interstitial.<action>:<unique_id>". For example
		// package "com.x", action "clicked" and id "7" give "com.x.interstitial.clicked:7".
		activity.sendBroadcast(new Intent(activity.getPackageName() + ".interstitial." + action + ":" + uniqueId));
	}

	private void report(String event) {
		// This is only reached after onCreate found an ad, so ad is not null here. The event is
		// always logged and reported only when the data service exists.
		Logger.logEvent(AdConfig2.LOG_TAG, AdConfig2.INTERSTITIAL_PLACEMENT_ID, null, event + "==>" + ad.pkgname);
		if (AdConfig3.dataAgentFound) {
			AdEventReporter.report(AdConfig2.INTERSTITIAL_PLACEMENT_ID, null, event, ad);
		}
	}
}
