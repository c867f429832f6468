/*
 * On any touch, sets the owner's touched flag. It returns false, leaving the event for the view's
 * own handling.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class TouchFlagListener implements View.OnTouchListener {
	final DuAppsNativeAd owner;

	TouchFlagListener(DuAppsNativeAd owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.touched = true;
		return false;
	}
}
