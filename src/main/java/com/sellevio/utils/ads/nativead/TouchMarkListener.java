/*
 * On any touch, records that the owner was touched. It returns false, so the view still gets the
 * event.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class TouchMarkListener implements View.OnTouchListener {
	final DuAppsNativeAd owner;

	TouchMarkListener(DuAppsNativeAd owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.touched = true;
		return false;
	}
}
