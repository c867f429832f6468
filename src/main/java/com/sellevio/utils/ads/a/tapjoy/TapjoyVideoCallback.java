package com.sellevio.utils.ads.a.tapjoy;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

/**
 * Forwards video errors and completion (view end and reward) to the adapter's listener. Video
 * start is ignored.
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
		// Only a video watched to its end is rewarded; onContentDismiss then reports the close.
		videoAd.listener.onAdViewEnd(videoAd.adData);
		videoAd.listener.onRewarded(videoAd.adData);
	}
}
