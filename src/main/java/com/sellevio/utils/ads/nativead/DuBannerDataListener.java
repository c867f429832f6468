package com.sellevio.utils.ads.nativead;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;

class DuBannerDataListener implements DuAdDataCallBack {
	final DuAppsNativeBanner owner;

	DuBannerDataListener(DuAppsNativeBanner owner) {
		this.owner = owner;
	}

	public void onAdLoaded(NativeAd nativeAd) {
		owner.adListener.onAdLoadSucceeded(owner.adData, owner);
	}

	public void onAdError(AdError error) {
		owner.adListener.onAdError(owner.adData, String.valueOf(error.getErrorCode()), null);
	}

	public void onAdClick() {
		owner.adListener.onAdClicked(owner.adData);
	}
}
