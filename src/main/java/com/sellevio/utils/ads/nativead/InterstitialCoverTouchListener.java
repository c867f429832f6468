/*
 * Passes its owner to InterstitialTouchFlagListener and adds no handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (mediaView, style 5): flags the touch so the root lets it pass. */
class InterstitialCoverTouchListener extends InterstitialTouchFlagListener {
	InterstitialCoverTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
