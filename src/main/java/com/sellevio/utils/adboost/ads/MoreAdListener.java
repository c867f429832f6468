/*
 * Loads the more-apps wall and opens it in AdActivity. The uniqueId travels in the intent, so the
 * activity's events reach this instance's MoreAdReceiver. Call load before show, which uses the
 * context load saves. Call release to unregister the receiver.
 */
package com.sellevio.utils.adboost.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.receiver.MoreAdReceiver;
import com.sellevio.utils.plugin.PluginSettings;

import java.io.File;
import java.util.UUID;

/**
 * More-apps wall loader. uniqueId ties this instance to the AdActivity it opens and to its
 * receiver.
 */
public class MoreAdListener implements AdLoader {

	private final String uniqueId = UUID.randomUUID().toString();
	private Context context;
	private AdCallback listener;
	private MoreAdReceiver receiver;

	/** The page is installed and the type is not held back. */
	public static boolean hasAd() {
		// Checks only the installed page file and adCtrl, not the ad cache; load checks the cache.
		return AdConfig3.userId != null && new File(AdConfig3.userId, "morewall.htm").exists()
				&& !SelfAgent.adCtrl(AdConfig2.MORE_PLACEMENT_ID, null);
	}

	public void setListener(AdCallback listener) {
		this.listener = listener;
	}

	public void load(Context ctx) {
		this.context = ctx;
		// A disabled network gives NETWORK_ERROR; an enabled network with no cached "more" ads
		// gives NO_FILL.
		if (!PluginSettings.netEnabled || !AdDataCache.hasAds(AdConfig2.MORE_PLACEMENT_ID)) {
			if (listener != null) {
				listener.onAdError(this, PluginSettings.netEnabled ? AdError.NO_FILL : AdError.NETWORK_ERROR);
			}
			return;
		}
		// The receiver keeps the listener it was created with, so setListener after the first load
		// does not reach it.
		if (receiver == null) {
			receiver = new MoreAdReceiver(ctx, uniqueId, this, listener);
			receiver.register();
		}
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	public void show() {
		Intent intent = new Intent(context, AdActivity.class);
		intent.putExtra("unique_id", uniqueId);
		intent.putExtra("view_type", AdActivity.AdType.MORE);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void release() {
		if (receiver != null) {
			receiver.unregister();
			receiver = null;
		}
	}
}
