/*
 * Hands its owner to InterstitialTouchFlagListener; it has no touch handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (buttonLayout, style 4): flags the touch so the root lets it pass. */
class InterstitialButtonTouchListener extends InterstitialTouchFlagListener {
	InterstitialButtonTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
