/*
 * On any touch, sets the owner's touched flag. It returns false, so the view's normal event
 * handling still runs.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class TouchSetListener implements View.OnTouchListener {
	final DuAppsNativeAd owner;

	TouchSetListener(DuAppsNativeAd owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.touched = true;
		return false;
	}
}
