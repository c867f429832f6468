/*
 * On any touch, sets the interstitial's clicked flag. It returns false, so the touched view goes
 * on to process the event normally.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class InterstitialTouchMarkListener implements View.OnTouchListener {
	final DuAppsNativeInterstitial owner;

	InterstitialTouchMarkListener(DuAppsNativeInterstitial owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.clicked = true;
		return false;
	}
}
