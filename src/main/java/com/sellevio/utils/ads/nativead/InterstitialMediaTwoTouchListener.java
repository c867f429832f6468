/*
 * Hands its owner to InterstitialTouchFlagListener; it has no touch handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (mediaView, style 2): flags the touch so the root lets it pass. */
class InterstitialMediaTwoTouchListener extends InterstitialTouchFlagListener {
	InterstitialMediaTwoTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
