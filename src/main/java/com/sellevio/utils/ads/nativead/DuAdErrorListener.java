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
		owner.adListener.onAdNoFound(owner.adData);
		owner.adListener.onAdError(owner.adData, String.valueOf(e.getErrorCode()), null);
		owner.onLoadFailed();
	}

	public void onAdLoaded(DuNativeAd ad) {
		owner.adListener.onAdLoadSucceeded(owner.adData, DuAppsNativeAd.getInstance());
		owner.loading = false;
	}

	public void onClick(DuNativeAd ad) {
	}
}
