/*
 * Forwards errors and clicks of a shown DU creative to the owning AdUnit's listener and adData.
 */
package com.sellevio.utils.ads.nativead;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.entity.strategy.NativeAd;
import com.sellevio.utils.ads.adapter.AdUnit;

/** Callbacks of the creative shown by DuAppsNativeInterstitial or DuAppsNativeAd; their loads are reported by their DuAdListener. */
class InterstitialDataCallback implements DuAdDataCallBack {
	final AdUnit owner;

	InterstitialDataCallback(AdUnit owner) {
		this.owner = owner;
	}

	public void onAdLoaded(NativeAd nativeAd) {
	}

	public void onAdError(AdError error) {
		// Only the error code is reported; unlike a failed load, there is no no-fill report and no
		// reset.
		owner.listener.onAdError(owner.adData, String.valueOf(error.getErrorCode()), null);
	}

	public void onAdClick() {
		owner.listener.onAdClicked(owner.adData);
	}
}
