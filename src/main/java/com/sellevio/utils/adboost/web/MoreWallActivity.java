/*
 * Drives a "more apps" wall shown in a web view. onCreate loads a local morewall.htm page,
 * broadcasts a displayed event tagged with the caller's unique id, and reports a show.
 * buildPageData returns the page's JSON and fills the static moreAds list, and onItemClick indexes
 * into that same list, so buildPageData must run before clicks are handled. onClose broadcasts a
 * dismissal and reports a close. reload re-registers MoreModule under the MoreBridge namespace
 * before reloading the page.
 */
package com.sellevio.utils.adboost.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellevio.utils.R;
import com.sellevio.utils.common.FileCache;
import com.sellevio.utils.common.FileNameHasher;
import com.sellevio.utils.common.AdJsonConverter;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.jsbridge.JsBridge;
import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;
import com.sellevio.utils.adboost.model.AdConfigItem;
import com.sellevio.utils.adboost.model.AdConfigManager;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.module.MoreModule;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreWallActivity extends OfferWallBase {

	/**
	 * Static, so it holds the list from the latest buildPageData across instances; onItemClick
	 * looks up clicked items in it.
	 */
	public static List<SelfAdData> moreAds;

	/**
	 * Taken from the "unique_id" extra and appended to every broadcast action, for example
	 * "<package>.more.clicked:<id>".
	 */
	private String uniqueId;
	private Activity activity;

	@Override
	public void onCreate(Activity act, Bundle savedInstanceState) {
		super.onCreate(act, savedInstanceState);
		
		this.activity = act;

		if (activity != null && activity.getIntent() != null) {
			uniqueId = activity.getIntent().getStringExtra("unique_id");
		}

		try {
			// The page is read from a file under the AdConfig3.userId directory; see buildUrl.
			webView.loadUrl(buildUrl("morewall.htm"));
			
			String prefix = PluginContext.context.getPackageName();
			Intent intent = new Intent(prefix + ".more.displayed:" + uniqueId);
			PluginContext.context.sendBroadcast(intent);
		} catch (Exception e) {
			Logger.logException(e);
			// If loading or the displayed broadcast throws, an error broadcast with the same id
			// suffix is sent instead.
			act.sendBroadcast(new Intent(act.getPackageName() + ".more.error:" + uniqueId));
		}

		try {
			Logger.logEvent(AdConfig2.LOG_TAG, AdConfig2.MORE_PLACEMENT_ID, null, "show");
			if (AdConfig3.dataAgentFound) {
				AdEventReporter.report(AdConfig2.MORE_PLACEMENT_ID, null,
						AdEventReporter.SHOW, null);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void reload() {
		// Clearing the registry drops every registered namespace, so only MoreBridge is exposed
		// after the reload.
		JsBridge.getRegistry().clear();
		JsBridge.getRegistry().namespace("MoreBridge").register(MoreModule.class);
		webView.reload();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean onBackPressed() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public String getTag() {
		return AdConfig2.MORE_PLACEMENT_ID;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onClose() {
		try {
			String prefix = PluginContext.context.getPackageName();
			Intent intent = new Intent(prefix + ".more.dismissed:" + uniqueId);
			PluginContext.context.sendBroadcast(intent);
		} catch (Exception e) {
			Logger.logException(e);
		}

		try {
			Logger.logEvent(AdConfig2.LOG_TAG, AdConfig2.MORE_PLACEMENT_ID, null, "close");
			if (AdConfig3.dataAgentFound) {
				AdEventReporter.report(AdConfig2.MORE_PLACEMENT_ID, null,
						AdEventReporter.CLOSE, null);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void finishActivity() {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

    private String buildUrl(String filename) {
        StringBuilder builder = new StringBuilder("file:///");
        builder.append(AdConfig3.userId).append(File.separator).append(filename);
        return builder.toString();
    }

	public JSONObject buildPageData() {
		// Refreshes the static list that onItemClick later indexes.
		moreAds = AdDataCache.getAdList(AdConfig2.MORE_PLACEMENT_ID);

		String moreTitle = activity
				.getString(R.string.sellevio_more_classic_apps);
		String installTitle = null;
		// Picks one of the two install labels with equal chance.
		int i = new Random().nextInt(2);
		if (i == 0) {
			installTitle = activity.getString(R.string.sellevio_play_now);
		} else {
			installTitle = activity.getString(R.string.sellevio_start_now);
		}
		String moreTipFree = activity.getString(R.string.sellevio_offer_tip_free);

		JSONObject data = new JSONObject();
		
		// A non-empty configured title overrides the default string resource.
		AdConfigItem item = AdConfigManager.getInstance().getItem("more");
		if (item != null && !TextUtils.isEmpty(item.title)) {
			moreTitle = item.title;
		}
		
		try {
			data.putOpt("moreTitle", moreTitle);
			data.putOpt("installTitle", installTitle);
			data.putOpt("moreTipFree", moreTipFree);

			JSONArray array = new JSONArray();
			for (SelfAdData ad : moreAds) {
				JSONObject adItem = new JSONObject(AdJsonConverter.toJson(ad));

				try {
					if (FileCache.getInstance().exists(ad.iconurl)) {
						String iconname = ad.iconurl.substring(ad.iconurl
								.lastIndexOf("/") == -1 ? 0 : ad.iconurl
								.lastIndexOf("/") + 1);
						adItem.putOpt("icon", new StringBuilder()
								.append("file://").append(PluginSettings.iconCacheDir).append(
										FileNameHasher.hash(iconname)).toString());
					} else {
						if (!TextUtils.isEmpty(ad.iconurl)) {
							adItem.putOpt("icon", ad.iconurl);
						} else {
							adItem.putOpt("icon",
									"file:///android_res/drawable/sellevio_placeholder.png");
						}
					}
				} catch (JSONException e) {
					// The item is still added below, possibly without an icon.
					Logger.logException(e);
				}
				array.put(adItem);
			}

			data.putOpt("list", array);
		} catch (JSONException e) {
			// On failure, the object returned holds only the fields set before the error.
			Logger.logException(e);
		}

		return data;
	}

	public void onItemClick(int index) {
		// Indexes at or beyond the list size are ignored.
		if (moreAds != null && moreAds.size() > index) {
			SelfAdData ad = moreAds.get(index);
			// The ad's icon is copied into res before opening and reporting, just as the native ad
			// copies its image URL.
			ad.res = ad.icon;
			AdClickHandler.openAd(activity, ad, AdConfig2.MORE_PLACEMENT_ID);
			activity.sendBroadcast(new Intent(activity.getPackageName() + ".more.clicked:" + uniqueId));
			try {
				Logger.logEvent(AdConfig2.LOG_TAG, AdConfig2.MORE_PLACEMENT_ID, null,
						"click==>" + ad.pkgname);
				if (AdConfig3.dataAgentFound) {
					AdEventReporter.report(getTag(),
							null, AdEventReporter.CLICK, ad);
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

}
