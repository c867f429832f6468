/*
 * Passes its owner to InterstitialTouchFlagListener and adds no handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (titleView, style 5): flags the touch so the root lets it pass. */
class InterstitialTitleTouchListener extends InterstitialTouchFlagListener {
	InterstitialTitleTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
