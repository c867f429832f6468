package com.sellevio.utils.ads.nativead;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;

class DuBannerAdListener implements DuAdListener {
	final DuAppsNativeBanner owner;

	DuBannerAdListener(DuAppsNativeBanner owner) {
		this.owner = owner;
	}

	public void onError(DuNativeAd ad, AdError e) {
		owner.adListener.onAdNoFound(owner.adData);
		owner.adListener.onAdError(owner.adData, String.valueOf(e.getErrorCode()), null);
		owner.onLoadFailed();
	}

	public void onAdLoaded(DuNativeAd ad) {
		owner.loading = false;
		owner.loadTime = System.currentTimeMillis();
		owner.adListener.onAdLoadSucceeded(owner.adData, DuAppsNativeBanner.getInstance());
	}

	public void onClick(DuNativeAd ad) {
	}
}
