package com.sellevio.utils.ads.a.tapjoy;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

/**
 * Forwards video errors and completion to the adapter's listener. Video start is ignored.
 */
class TapjoyVideoCallback implements TJPlacementVideoListener {

	final TapjoyVideoAd videoAd;

	TapjoyVideoCallback(TapjoyVideoAd tapjoyVideo) {
		this.videoAd = tapjoyVideo;
	}

	@Override
	public void onVideoStart(TJPlacement placement) {
	}

	@Override
	public void onVideoError(TJPlacement placement, String errorMsg) {
		videoAd.listener.onAdError(videoAd.adData, errorMsg, null);
	}

	@Override
	public void onVideoComplete(TJPlacement placement) {
		// Completion reports only view end. The reward comes from onContentDismiss.
		videoAd.listener.onAdViewEnd(videoAd.adData);
	}
}
