/*
 * Routes the displayed, dismissed, clicked and error broadcasts for one interstitial ad id to an
 * AdCallback, passing the InterstitialAdapter as the source. Action names carry a ":"+adId suffix
 * when registered and lose it in onReceive before matching, and register and unregister bracket
 * the period in which callbacks can fire.
 */
package com.sellevio.utils.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.ads.AdCallback;
import com.sellevio.utils.adboost.ads.InterstitialAdapter;

public class InterstitialReceiver extends BroadcastReceiver {

	private Context context = null;
	private String adId = null;
	private String packageName;
	private AdCallback callback = null;
	private InterstitialAdapter loader = null;

	public InterstitialReceiver(Context context, String adId, InterstitialAdapter loader, AdCallback callback) {
		this.context = context;
		this.adId = adId;
		this.packageName = context.getPackageName();
		this.callback = callback;
		this.loader = loader;
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(packageName + ".interstitial.displayed" + ":" + this.adId);
		filter.addAction(packageName + ".interstitial.dismissed" + ":" + this.adId);
		filter.addAction(packageName + ".interstitial.clicked" + ":" + this.adId);
		filter.addAction(packageName + ".interstitial.error" + ":" + this.adId);
		if (this.context != null) {
			Receivers.register(this.context, this, filter);
		}
	}

	public void unregister() {
		try {
			if (this.context != null) {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered; the empty catch turns a repeated or early unregister into a no-op.
				context.unregisterReceiver(this);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction().split(":")[0];
		if (callback == null || action == null)
			return;
		if ((packageName + ".interstitial.displayed").equals(action)) {
			this.callback.onAdShow(loader);
		} else if ((packageName + ".interstitial.dismissed").equals(action)) {
			callback.onAdClosed(loader);
		} else if ((packageName + ".interstitial.clicked").equals(action)) {
			callback.onAdClicked(loader);
		} else if ((packageName + ".interstitial.error").equals(action)) {
			// Every error broadcast is reported as AdError.INTERNAL_ERROR; no detail is read from
			// the intent.
			callback.onAdError(loader, AdError.INTERNAL_ERROR);
		}
	}

}
