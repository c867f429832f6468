/*
 * Loads a self interstitial as a receiver registration plus an onAdLoaded event; no page opens
 * until show. The page answers by broadcast to the receiver keyed by uniqueId. The call order is
 * setListener, then load, then show, then release.
 */
package com.sellevio.utils.adboost.ads;

import android.content.Context;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.receiver.InterstitialReceiver;
import com.sellevio.utils.adboost.web.InterstitialPage;
import com.sellevio.utils.plugin.PluginSettings;

import java.util.UUID;

/**
 * Self interstitial loader; the page it opens answers through an InterstitialReceiver.
 */
public class InterstitialAdapter implements AdLoader {

	private final String uniqueId = UUID.randomUUID().toString();
	private Context context;
	private AdCallback listener;
	private InterstitialReceiver receiver;

	/**
	 * Static, so the app can check before creating or loading an adapter; the placement is the
	 * page passed to adCtrl.
	 */
	public static boolean canShow(String placementId) {
		return AdDataCache.hasAds(AdConfig2.INTERSTITIAL_PLACEMENT_ID)
				&& !SelfAgent.adCtrl(AdConfig2.INTERSTITIAL_PLACEMENT_ID, placementId);
	}

	public void setListener(AdCallback listener) {
		this.listener = listener;
	}

	public void load(Context ctx) {
		this.context = ctx;
		// With the network disabled the error is always NETWORK_ERROR, even if ads are cached;
		// only with the network enabled does an empty cache give NO_FILL.
		if (!PluginSettings.netEnabled || !AdDataCache.hasAds(AdConfig2.INTERSTITIAL_PLACEMENT_ID)) {
			if (listener != null) {
				listener.onAdError(this, PluginSettings.netEnabled ? AdError.NO_FILL : AdError.NETWORK_ERROR);
			}
			return;
		}
		// Registered once per adapter; the listener is captured here, so setListener after the
		// first load does not change what the receiver reports.
		if (receiver == null) {
			receiver = new InterstitialReceiver(ctx, uniqueId, this, listener);
			receiver.register();
		}
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	public void show(String placementId) {
		// Uses the context kept by load, so load must run first.
		InterstitialPage.start(context, uniqueId, placementId, false);
	}

	/**
	 * After release, another load registers a new receiver under the same uniqueId.
	 */
	public void release() {
		if (receiver != null) {
			receiver.unregister();
			receiver = null;
		}
	}
}
