/*
 * Passes its owner to InterstitialTouchFlagListener and adds no handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (iconView, style 4): flags the touch so the root lets it pass. */
class InterstitialMediaTouchListener extends InterstitialTouchFlagListener {
	InterstitialMediaTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
