package com.sellevio.utils.adboost.ads;

import android.view.View;

import com.sellevio.utils.adboost.AdError;

/**
 * Loader events. Subclasses override the first six; the last six are the forms the loaders and
 * receivers call.
 */
public class AdCallback {

	public void onAdLoaded(AdLoader loader) {
	}

	public void onAdLoaded(AdLoader loader, View adView) {
	}

	public void onAdError(AdLoader loader, AdError error) {
	}

	public void onAdClicked(AdLoader loader) {
	}

	public void onAdShow(AdLoader loader) {
	}

	public void onAdClosed(AdLoader loader) {
	}

	public final void onAdFailed(AdLoader loader, AdError error) {
		onAdError(loader, error);
	}

	public final void onError(AdLoader loader, AdError error) {
		onAdError(loader, error);
	}

	public final void onNativeAdLoaded(AdLoader loader, View adView) {
		onAdLoaded(loader, adView);
	}

	public final void onDisplayed(AdLoader loader) {
		onAdShow(loader);
	}

	public final void onDismissed(AdLoader loader) {
		onAdClosed(loader);
	}

	public final void onClicked(AdLoader loader) {
		onAdClicked(loader);
	}
}
