/*
 * Every loader event has an empty body and receives the loader itself, so one callback object can
 * tell several loaders apart. ViewAdLoader calls the onAdLoaded variant with a view; the
 * interstitial, more and exit loaders call the one without.
 */
package com.sellevio.utils.adboost.ads;

import android.view.View;

import com.sellevio.utils.adboost.AdError;

/**
 * Loader events; subclasses override the ones they need.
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
}
