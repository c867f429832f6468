/*
 * On any touch, sets the owner's touched flag. It returns false, so normal touch handling on the
 * view goes on.
 */
package com.sellevio.utils.ads.nativead;

import android.view.MotionEvent;
import android.view.View;

class TouchNoteListener implements View.OnTouchListener {
	final DuAppsNativeAd owner;

	TouchNoteListener(DuAppsNativeAd owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.touched = true;
		return false;
	}

}
