package com.sellevio.utils.ads.nativead;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;

/** Callbacks of the creative shown by DuAppsNativeInterstitial; its load is reported by DuInterstitialAdListener. */
class InterstitialDataCallback implements DuAdDataCallBack {
	final DuAppsNativeInterstitial owner;

	InterstitialDataCallback(DuAppsNativeInterstitial owner) {
		this.owner = owner;
	}

	public void onAdLoaded(NativeAd nativeAd) {
	}

	public void onAdError(AdError error) {
		owner.listener.onAdError(owner.adData, String.valueOf(error.getErrorCode()), null);
	}

	public void onAdClick() {
		owner.listener.onAdClicked(owner.adData);
	}
}
