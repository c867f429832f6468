/*
 * Hands its owner to InterstitialTouchFlagListener; it has no touch handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (iconView, style 5): flags the touch so the root lets it pass. */
class InterstitialIconTouchListener extends InterstitialTouchFlagListener {
	InterstitialIconTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
