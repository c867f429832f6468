/*
 * Turns a finished tap on the close button into owner.onCloseClick.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

/** Close button: a tap closes the dialog once the close delay has passed. */
class InterstitialCloseTouchListener implements View.OnTouchListener {
	final DuAppsNativeInterstitial owner;

	InterstitialCloseTouchListener(DuAppsNativeInterstitial owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lifting calls onCloseClick; all events, including down and move, are
		// consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.onCloseClick();
		}
		return true;
	}
}
