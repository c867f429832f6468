/*
 * Forwards interstitial loader events to the InterstitialAd's listener. A close destroys the ad
 * first and then notifies; a null error is not reported.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.adboost.ads.AdCallback;
import com.sellevio.utils.adboost.ads.AdLoader;

class InterstitialListener extends AdCallback {

	final InterstitialAd ad;

	InterstitialListener(InterstitialAd ad) {
		super();
		this.ad = ad;
	}

	@Override
	public void onAdClicked(AdLoader adLoader) {
		if (ad.adListener != null) {
			ad.adListener.onAdClicked();
		}
	}

	@Override
	public void onAdLoaded(AdLoader adLoader) {
		if (ad.adListener != null) {
			ad.adListener.onAdLoaded();
		}
	}

	@Override
	public void onAdError(AdLoader adLoader, AdError error) {
		if (ad.adListener != null && error != null) {
			ad.adListener.onAdError(error.getErrorMessage());
		}
	}

	@Override
	public void onAdShow(AdLoader adLoader) {
		if (ad.adListener != null) {
			ad.adListener.onAdShow();
		}
	}

	@Override
	public void onAdClosed(AdLoader adLoader) {
		// Destroyed before the listener hears of the close and, unlike the more and offer ads, not
		// reloaded.
		ad.destroy();
		if (ad.adListener != null) {
			ad.adListener.onAdClosed();
		}
	}

}
