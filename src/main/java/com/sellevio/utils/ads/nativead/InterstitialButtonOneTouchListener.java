/*
 * Only forwards the owning DuAppsNativeInterstitial to InterstitialTouchFlagListener; all touch
 * handling comes from that superclass.
 */
package com.sellevio.utils.ads.nativead;

/** Click area (buttonLayout, style 1): flags the touch so the root lets it pass. */
class InterstitialButtonOneTouchListener extends InterstitialTouchFlagListener {
	InterstitialButtonOneTouchListener(DuAppsNativeInterstitial owner) {
		super(owner);
	}
}
