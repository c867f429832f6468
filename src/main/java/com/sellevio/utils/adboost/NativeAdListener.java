/*
 * Forwards native loader events to the NativeAdView's listener. On load it puts the loaded view in
 * place and marks the view ready before reporting.
 */
package com.sellevio.utils.adboost;

import android.view.View;

import com.sellevio.utils.adboost.ads.AdCallback;
import com.sellevio.utils.adboost.ads.AdLoader;

class NativeAdListener extends AdCallback {

	final NativeAdView adView;

	NativeAdListener(NativeAdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public void onAdClicked(AdLoader adLoader) {
		if (this.adView.adListener != null) {
			this.adView.adListener.onAdClicked();
		}
	}

	@Override
	public void onAdLoaded(AdLoader adLoader, View adView) {
		// Replaces the view of an earlier load.
		this.adView.removeAllViews();
		this.adView.addView(adView);
		// Set before the listener runs, so onAdLoaded handlers already see the view as ready.
		this.adView.isReady = true;

		if (this.adView.adListener != null) {
			this.adView.adListener.onAdLoaded();
		}
	}

	@Override
	public void onAdError(AdLoader adLoader, AdError error) {
		if (this.adView.adListener != null) {
			this.adView.adListener.onAdError(error.getErrorMessage());
		}
	}
}
