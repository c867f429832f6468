/*
 * Gives the app no-op hooks for self-ad events.
 */
package com.sellevio.utils.adboost.listener;

/**
 * What the app hears from a self ad (banner, icon, native, interstitial, more, offer). Every
 * method is a no-op; override the ones you need.
 */
public class AdListener2 {

	public void onAdLoaded() {
	}

	public void onAdError(String message) {
	}

	public void onAdClicked() {
	}

	public void onAdShow() {
	}

	public void onAdClosed() {
	}
}
