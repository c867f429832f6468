/*
 * Passes its owner to InterstitialTouchFlagListener and adds no handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (iconView, style 3): flags the touch so the root lets it pass. */
class InterstitialIconOneTouchListener extends InterstitialTouchFlagListener {
	InterstitialIconOneTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
