package com.sellevio.utils.ads.a.tapjoy;

import com.sellevio.utils.common.Logger;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

class TapjoyPlacementCallback implements TJPlacementListener {
	final TapjoyVideoAd videoAd;

	TapjoyPlacementCallback(TapjoyVideoAd ad) {
		videoAd = ad;
	}

	@Override
	public void onRequestSuccess(TJPlacement placement) {
		// check if an ad is available for this placement
		if (placement.isContentAvailable()) {

			// Content exists but is not cached yet. loading stays set until onContentReady.
			Logger.debug("TapjoyVideo has ad but not download finished!");

		} else {

			Logger.debug("TapjoyVideo has no ad!");
			// Clearing loading lets the next loadAd request again.
			videoAd.loading = false;
		}
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		Logger.debug("TapjoyVideo video onRequestFailure!");
		videoAd.listener.onAdNoFound(videoAd.adData);
		// log the error details
		if (error != null) {
			Logger.debug("TapjoyVideo Code = " + error.code);
			Logger.debug("TapjoyVideo msg = " + error.message);
		}
		videoAd.resetState();
	}

	@Override
	public void onPurchaseRequest(TJPlacement placement,
			TJActionRequest request, String productId) {

	}

	@Override
	public void onRewardRequest(TJPlacement placement,
			TJActionRequest request, String item, int quantity) {
	}

	@Override
	public void onContentReady(TJPlacement placement) {
		// loading clears on every content-ready callback. ready and the success event follow only
		// when the content is cached.
		videoAd.loading = false;
		// check if the content associated with this placement is ready so the
		// content can be
		// displayed immediately
		if (placement.isContentReady()) {
			videoAd.ready = true;
			Logger.debug("TapjoyVideo ad download finished!!");
			videoAd.listener.onAdLoadSucceeded(videoAd.adData,
					TapjoyVideoAd.getInstance());
		} else {
			Logger.debug("TapjoyVideo ad not download finished!!");
		}

	}

	@Override
	public void onContentShow(TJPlacement placement) {
		videoAd.ready = false;
		videoAd.listener.onAdShow(videoAd.adData);
	}

	@Override
	public void onContentDismiss(TJPlacement placement) {
		videoAd.ready = false;
		// The reward came with onVideoComplete, if the video was watched to its end.
		videoAd.listener.onAdClosed(videoAd.adData);
	}
}
