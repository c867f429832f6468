/*
 * Turns interstitial broadcasts for one ad id into ExitCallback calls with a given ExitAdLoader as
 * source. register subscribes to six action names, each the app package plus an event suffix plus
 * ":" plus the ad id, so broadcasts for other ad ids do not match this filter; onReceive strips
 * the id and dispatches by event name.
 */
package com.sellevio.utils.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.ads.ExitCallback;
import com.sellevio.utils.adboost.ads.ExitAdLoader;
import com.sellevio.utils.common.Logger;

public class ExitReceiver extends BroadcastReceiver {

	private Context context = null;
	private String adId = null;
	private String packageName;
	private ExitCallback callback = null;
	private ExitAdLoader loader = null;

	public ExitReceiver(Context context, String adId, ExitAdLoader loader,
			ExitCallback callback) {
		this.context = context;
		this.adId = adId;
		// context must be non-null here since getPackageName is called on it, and every action
		// string in register and onReceive is built from this value.
		this.packageName = context.getPackageName();
		this.loader = loader;
		this.callback = callback;
	}

	public void register() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(packageName + ".interstitial.displayed" + ":"
					+ this.adId);
			filter.addAction(packageName + ".interstitial.dismissed" + ":"
					+ this.adId);
			filter.addAction(packageName + ".interstitial.clicked" + ":"
					+ this.adId);
			filter.addAction(packageName + ".interstitial.no.clicked" + ":"
					+ this.adId);
			filter.addAction(packageName + ".interstitial.exit.clicked" + ":"
					+ this.adId);
			filter.addAction(packageName + ".interstitial.error" + ":"
					+ this.adId);
			if (this.context != null) {
				Receivers.register(this.context, this, filter);
			}
		} catch (Exception e) {
			Logger.logError("register error ", e);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Drops the ":"+adId suffix, e.g. "<package>.interstitial.no.clicked:7" becomes
		// "<package>.interstitial.no.clicked", which matches the onNo branch; a name matching no
		// branch produces no callback.
		String action = intent.getAction().split(":")[0];
		if (callback == null || action == null)
			return;
		if ((packageName + ".interstitial.displayed").equals(action)) {
			this.callback.onAdShow(loader);
		} else if ((packageName + ".interstitial.dismissed").equals(action)) {
			callback.onAdClosed(loader);
		} else if ((packageName + ".interstitial.clicked").equals(action)) {
			callback.onAdClicked(loader);
		} else if ((packageName + ".interstitial.no.clicked").equals(action)) {
			callback.onNo(loader);
		} else if ((packageName + ".interstitial.exit.clicked").equals(action)) {
			callback.onExit(loader);
		} else if ((packageName + ".interstitial.error").equals(action)) {
			callback.onAdError(loader, AdError.INTERNAL_ERROR);
		}
	}

}
