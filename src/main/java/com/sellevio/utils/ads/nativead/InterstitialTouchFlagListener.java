/*
 * On any touch, sets the interstitial's clicked flag. It returns false, so the touched view still
 * receives and handles the event.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class InterstitialTouchFlagListener implements View.OnTouchListener {
	final DuAppsNativeInterstitial owner;

	InterstitialTouchFlagListener(DuAppsNativeInterstitial owner) {
		this.owner = owner;
    }

	public boolean onTouch(View v, MotionEvent event) {
		owner.clicked = true;
		return false;
	}
}
