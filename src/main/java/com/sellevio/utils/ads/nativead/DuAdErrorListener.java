/*
 * Relays load results from a DuNativeAd to the owning DuAppsNativeAd. An error reports not-found,
 * then the numeric error code, then resets the owner's state. A success reports the shared
 * instance and clears the loading flag.
 */
package com.sellevio.utils.ads.nativead;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

class DuAdErrorListener implements DuAdListener {
	final DuAppsNativeAd owner;

	DuAdErrorListener(DuAppsNativeAd owner) {
		this.owner = owner;
	}

	public void onError(DuNativeAd ad, AdError e) {
		owner.listener.onAdNoFound(owner.adData);
		owner.listener.onAdError(owner.adData, String.valueOf(e.getErrorCode()), null);
		owner.resetState();
	}

	public void onAdLoaded(DuNativeAd ad) {
		owner.listener.onAdLoadSucceeded(owner.adData, DuAppsNativeAd.getInstance());
		owner.loading = false;
	}

	public void onClick(DuNativeAd ad) {
	}
}
