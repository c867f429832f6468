/*
 * Lets one touch event through after the owner's touched flag was set, and clears the flag.
 * Otherwise it returns true, so the view never receives the event.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class TouchToggleListener implements View.OnTouchListener {
	final DuAppsNativeAd owner;

	TouchToggleListener(DuAppsNativeAd owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (owner.touched) {
			owner.touched = false;
			return false;
		}
		return true;
	}
}
