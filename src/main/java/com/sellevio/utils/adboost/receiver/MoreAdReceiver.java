/*
 * Listens for "more" ad broadcasts for one ad id and forwards them to an AdCallback with the
 * MoreAdListener as source. register adds four actions of the form package + ".more.<event>:" +
 * adId, onReceive removes the id suffix and picks the callback by event name, and unregister stops
 * delivery; failures in register and unregister are logged rather than thrown.
 */
package com.sellevio.utils.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.ads.AdCallback;
import com.sellevio.utils.adboost.ads.MoreAdListener;
import com.sellevio.utils.common.Logger;

public class MoreAdReceiver extends BroadcastReceiver {

	private String adId = null;
	private Context context = null;
	private String packageName = null;
	private MoreAdListener loader = null;
	private AdCallback callback = null;

	public MoreAdReceiver(Context context, String adId,
			MoreAdListener loader, AdCallback callback) {
		this.adId = adId;
		this.context = context;
		this.packageName = context.getPackageName();
		this.loader = loader;
		this.callback = callback;
	}

	public void register() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(packageName + ".more.displayed" + ":" + this.adId);
			filter.addAction(packageName + ".more.dismissed" + ":" + this.adId);
			filter.addAction(packageName + ".more.clicked" + ":" + this.adId);
			filter.addAction(packageName + ".more.error" + ":" + this.adId);
			if (this.context != null) {
				Receivers.register(this.context, this, filter);
			}
		} catch (Exception e) {
			Logger.logError("register error ", e);
		}
	}

	public void unregister() {
		try {
			if (this.context != null) {
				context.unregisterReceiver(this);
			}
		} catch (Exception e) {
			// Logged instead of thrown, so unregistering twice, or before register, does not crash
			// the caller.
			Logger.logError("unregister error ", e);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// split(":")[0] keeps the text before the first colon, e.g. "<package>.more.dismissed:abc"
		// gives "<package>.more.dismissed", which calls onAdClosed.
		String action = intent.getAction().split(":")[0];
		if (callback == null || action == null)
			return;
		if ((packageName + ".more.displayed").equals(action)) {
			this.callback.onAdShow(loader);
		} else if ((packageName + ".more.dismissed").equals(action)) {
			callback.onAdClosed(loader);
		} else if ((packageName + ".more.clicked").equals(action)) {
			callback.onAdClicked(loader);
		} else if ((packageName + ".more.error").equals(action)) {
			callback.onAdError(loader, AdError.INTERNAL_ERROR);
		}
	}
}
