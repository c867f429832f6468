/*
 * Runnable posted by NativeAd2 that detaches the ad view from any old parent, then passes it to
 * onAdLoaded.
 */
package com.sellevio.utils.adboost.ads;

import android.view.ViewGroup;

class NativeAdDeliverTask implements Runnable {

	final NativeAd2 owner;
	
	NativeAdDeliverTask(NativeAd2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		
		ViewGroup pView = (ViewGroup) owner.adView.getParent();
		if (pView != null) {
			pView.removeView(owner.adView);
		}
		
		// listener is not rechecked here; NativeAd2 posts this task only after seeing a non-null
		// listener.
		owner.listener.onAdLoaded(owner, owner.adView);
	}

}
