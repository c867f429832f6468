/*
 * Passes its owner to InterstitialTouchFlagListener and adds no handling of its own.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (buttonLayout, style 5): flags the touch so the root lets it pass. */
class InterstitialActionTouchListener extends InterstitialTouchFlagListener {
	InterstitialActionTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
