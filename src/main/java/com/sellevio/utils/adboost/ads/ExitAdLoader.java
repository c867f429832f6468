/*
 * Opens the interstitial page in exit mode, linked to this loader by its random uniqueId. The
 * page's answers arrive through an ExitReceiver, which is registered on the first show and never
 * unregistered here. The receiver captures the callback at its creation, so addCallback must come
 * before the first show to reach the page's events.
 */
package com.sellevio.utils.adboost.ads;

import android.content.Context;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.InterstitialAdManager;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.receiver.ExitReceiver;
import com.sellevio.utils.adboost.web.InterstitialPage;
import com.sellevio.utils.plugin.PluginContext;

import java.util.UUID;

/**
 * The exit ad: the interstitial page in exit mode, asking the user to leave or stay.
 */
public class ExitAdLoader implements AdLoader {

	private final String uniqueId = UUID.randomUUID().toString();
	private Context context;
	private ExitCallback callback;
	private ExitReceiver receiver;

	public void addCallback(ExitCallback callback) {
		this.callback = callback;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void show() {
		// Falls back to the plugin's context when setContext was never called.
		Context ctx = context != null ? context : PluginContext.context;
		// No cached interstitial ads, or adCtrl holding back the "exit" page, gives NO_FILL and
		// opens nothing.
		if (!AdDataCache.hasAds(AdConfig2.INTERSTITIAL_PLACEMENT_ID)
				|| SelfAgent.adCtrl(AdConfig2.INTERSTITIAL_PLACEMENT_ID, "exit")) {
			if (callback != null) {
				callback.onAdError(this, AdError.NO_FILL);
			}
			return;
		}
		if (receiver == null) {
			receiver = new ExitReceiver(ctx, uniqueId, this, callback);
			receiver.register();
		}
		if (callback != null) {
			callback.onAdLoaded(this);
		}
		// The uniqueId lets the page's answers reach this loader's receiver and no other.
		InterstitialPage.start(ctx, uniqueId, "exit", true);
		InterstitialAdManager.hasShowExit = true;
	}
}
