/*
 * Click listener for the action button that forwards each click to the owning NativeAd2's
 * handleClick.
 */
package com.sellevio.utils.adboost.ads;

import android.view.View;

class NativeAdClickListener implements View.OnClickListener {

	final NativeAd2 owner;
	
	NativeAdClickListener(NativeAd2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.handleClick();
	}

}
