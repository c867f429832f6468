/*
 * Click listener for the whole ad view that sends each tap to the owning NativeAd2's handleClick.
 */
package com.sellevio.utils.adboost.ads;

import android.view.View;

class NativeAdRootClickListener implements View.OnClickListener {

	final NativeAd2 owner;
	
	NativeAdRootClickListener(NativeAd2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.handleClick();
	}

}
