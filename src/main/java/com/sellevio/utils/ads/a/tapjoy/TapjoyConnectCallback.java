/*
 * Receives the result of the Tapjoy connect that TapjoyVideoAd.connect starts. On success it moves
 * on to requesting the video placement. On failure it reports an error and frees the video unit.
 */
package com.sellevio.utils.ads.a.tapjoy;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.model.AdData;
import com.tapjoy.TJConnectListener;

class TapjoyConnectCallback implements TJConnectListener {
	final TapjoyVideoAd videoAd;

	TapjoyConnectCallback(TapjoyVideoAd ad) {
		this.videoAd = ad;
	}

	@Override
	public void onConnectSuccess() {
		Logger.debug("TapjoyVideo onConnectSuccess --");
		videoAd.loadVideo();
	}

	@Override
	public void onConnectFailure() {
		Logger.debug("TapjoyVideo onConnectFailure --");
		AdsAgent.holder.onAdError(new AdData("tapjoy", "APP_KEY"),
				"tapjoy sdk connect fail!", null);
		videoAd.resetState();

	}

}
