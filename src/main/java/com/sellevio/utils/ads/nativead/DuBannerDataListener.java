/*
 * Receives events from the cached native ad that the banner is built from. A load is reported as a
 * success for the banner itself, an error as its numeric code, and a click as a click on the
 * banner's ad data.
 */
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
		owner.listener.onAdLoadSucceeded(owner.adData, owner);
	}

	public void onAdError(AdError error) {
		owner.listener.onAdError(owner.adData, String.valueOf(error.getErrorCode()), null);
	}

	public void onAdClick() {
		owner.listener.onAdClicked(owner.adData);
	}
}
