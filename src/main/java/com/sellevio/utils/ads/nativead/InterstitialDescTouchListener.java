/*
 * Hands its owner to InterstitialTouchFlagListener; it has no touch handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (descView, style 5): flags the touch so the root lets it pass. */
class InterstitialDescTouchListener extends InterstitialTouchFlagListener {
	InterstitialDescTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
