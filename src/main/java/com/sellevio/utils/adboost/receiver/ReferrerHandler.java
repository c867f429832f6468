/*
 * Dispatches broadcasts by action: install referrer intents are split into parameters, a
 * start-referrer intent aimed at this package launches a self ad and records the click,
 * connectivity changes load plugins and then refresh ad data and show a push ad, and package add,
 * remove or replace events refresh the installed package list in the background. Exceptions from
 * any branch are caught and logged in handleIntent, so a malformed intent does not propagate to
 * the caller.
 */
package com.sellevio.utils.adboost.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.PushAd;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.common.AdJsonConverter;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.PluginManager;

import java.util.HashMap;
import java.util.Map;

public final class ReferrerHandler {
	
	/**
	 * Index order matters: parseReferrer reads utm_source at index 0 and utm_content at index 3.
	 */
	public static final String[] UTM_PARAMS = new String[] { "utm_source",
			"utm_medium", "utm_term", "utm_content", "utm_campaign" };

	public static void handleIntent(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		try {
			String action = intent.getAction();
			if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
				parseReferrer(intent, context);
			} else if ("com.android.app.START_REFERRER".equals(action)) {
				if (!TextUtils.isEmpty(intent.getStringExtra("packageName"))) {
					String targetPackageName = intent
							.getStringExtra("packageName");
					// Only an intent whose packageName extra equals this app's own package is
					// acted on; any other is ignored.
					if (context.getPackageName().equals(targetPackageName)) {
						String selfAdDataStr = intent
								.getStringExtra("selfAdData");
						SelfAdData selfAdData = AdJsonConverter.fromJson(selfAdDataStr,
								SelfAdData.class);
						Intent launchIntent = AdClickHandler.getLaunchIntent(context, selfAdData);
						if (launchIntent != null) {
							startSelfAd(context, launchIntent, selfAdData);
						}
					}
				}
			} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
				// The callback catches its own errors, so a failure in initData skips showPush and
				// is logged rather than thrown out of the callback.
				PluginManager.load(() -> {
					try {
						SelfAgent.initData(null);
						PushAd.showPush(context);
					} catch (Exception e) {
						Logger.logError("onReceive error", e);
					}
				});
			} else if (("android.intent.action.PACKAGE_ADDED".equals(action))
					|| ("android.intent.action.PACKAGE_REMOVED".equals(action))
					|| ("android.intent.action.PACKAGE_REPLACED".equals(action))) {
				refreshPlugins();
			}
		} catch (Exception e) {
			Logger.logError("onReceive error", e);
		}
	}

	private static void refreshPlugins() {
		// Runs on a new thread so handleIntent returns without waiting for the installed-package
		// query.
		new Thread(new PluginListRefresher()).start();
	}

	@SuppressWarnings("unused")
	private static void parseReferrer(Intent intent, Context context) {
		String id = intent.getStringExtra("id");

		String referrer = intent.getStringExtra("referrer");

		// A missing referrer extra makes this throw; the exception is caught and logged in
		// handleIntent.
		String[] groups = referrer.split("&");

		Map<String, String> params = new HashMap<String, String>();

		for (String group : groups) {
			String[] keyValue = group.split("=");
			// Only pairs with exactly one "=" are kept: "utm_source=a&utm_content=b&x&k=v=w"
			// yields {utm_source=a, utm_content=b}, and a repeated key keeps its last value.
			if (keyValue.length == 2) {
				String key = keyValue[0];
				String value = keyValue[1];
				params.put(key, value);
			}
		}

		
		final String utmSource = params.get(UTM_PARAMS[0]);
		
		final String utmContent = params.get(UTM_PARAMS[3]);

	}

	private static void startSelfAd(Context context, Intent intent,
			SelfAdData selfAdData) {
		try {
			Logger.logEvent(AdConfig2.LOG_TAG, AdConfig2.ACTION_CLICK, selfAdData.page,
					"click==>" + selfAdData.pkgname);
			// The click is logged and recorded before startActivity, so it is counted even if the
			// launch then fails.
			AdClickHandler.recordAction(context, selfAdData, AdConfig2.ACTION_CLICK);
			if (AdConfig3.dataAgentFound) {
				AdEventReporter.report(AdConfig2.ACTION_CLICK, null, AdEventReporter.CLICK,
						selfAdData);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
