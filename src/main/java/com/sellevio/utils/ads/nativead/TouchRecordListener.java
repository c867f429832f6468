/*
 * On any touch, marks the owner as touched. It returns false, so the event is not consumed here.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class TouchRecordListener implements View.OnTouchListener {
	final DuAppsNativeAd owner;

	TouchRecordListener(DuAppsNativeAd owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.touched = true;
		return false;
	}

}
