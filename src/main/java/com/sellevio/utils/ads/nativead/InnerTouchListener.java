/*
 * On any touch, marks the owning DuAppsNativeAd as touched. It returns false, so the view still
 * handles the event.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class InnerTouchListener implements View.OnTouchListener {
	final DuAppsNativeAd owner;

	InnerTouchListener(DuAppsNativeAd duAppsNativeAd) {
		this.owner = duAppsNativeAd;
	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.touched = true;
		return false;
	}
}
