/*
 * Gates touches on the dialog's root layout by reading and clearing owner.clicked.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

/** Set on rootLayout: consumes touches unless a click area flagged one; the flag is cleared here. */
class InterstitialRootTouchListener implements View.OnTouchListener {
	final DuAppsNativeInterstitial owner;

	InterstitialRootTouchListener(DuAppsNativeInterstitial owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// One flag passes one event: it is cleared here, so the next unflagged event is consumed
		// again.
		if (owner.clicked) {
			owner.clicked = false;
			return false;
		}
		return true;
	}
}
