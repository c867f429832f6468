/*
 * Forwards offer loader events to the OfferAd's listener. On close the ad is destroyed and a fresh
 * load is started before the listener is told.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.adboost.ads.AdCallback;
import com.sellevio.utils.adboost.ads.AdLoader;

class OfferAdListener extends AdCallback {

	final OfferAd ad;

	OfferAdListener(OfferAd ad) {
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
		// A null error is swallowed without notifying the listener.
		if (ad.adListener != null && error != null) {
			ad.adListener.onAdError(error.getErrorMessage());
		}
	}

	@Override
	public void onAdClosed(AdLoader adLoader) {
		// The ad is destroyed and loaded anew before the listener learns of the close.
		ad.destroy();
		ad.loadAd();
		if (ad.adListener != null) {
			ad.adListener.onAdClosed();
		}
	}
}
