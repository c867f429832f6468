/*
 * Turns a finished tap on the close text into owner.onCloseClick.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

/** Close text: a tap closes the dialog once the close delay has passed. */
class InterstitialCloseTextTouchListener implements View.OnTouchListener {
	final DuAppsNativeInterstitial owner;

	InterstitialCloseTextTouchListener(DuAppsNativeInterstitial owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.onCloseClick();
		}
		// Every event is consumed, so the touch goes no further than this view.
		return true;
	}
}
