/*
 * Adapts DU's rewarded DuVideoAd to AbstractVideoAdController as a singleton. Each load creates a
 * fresh ad for the integer pid, and the inner DuListener maps DU callbacks onto the controller's
 * listener and shared loading state. showAd plays only a playable ad.
 */
package com.sellevio.utils.ads.nativead;

import com.duapps.ad.AdError;
import com.duapps.ad.video.DuVideoAd;
import com.duapps.ad.video.DuVideoAdListener;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;

/**
 * Video unit "duapps": DU's rewarded video; adId is the integer pid. A video played to its end
 * is rewarded.
 */
public class DuAppsVideo extends AbstractVideoAdController {
	private static DuAppsVideo instance = new DuAppsVideo();
	private DuVideoAd videoAd;

	private DuAppsVideo() {
	}

	public static DuAppsVideo getInstance() {
		return instance;
	}

	@Override
	public void loadAd(AdData request) {
		if (loading && request != null) {
			return;
		}
		super.loadAd(request);
		if (shouldLoad()) {
			try {
				// A non-numeric adId throws here and is reported as a load error, with loading
				// cleared.
				videoAd = new DuVideoAd(PluginContext.context, Integer.parseInt(adData.adId));
				videoAd.setListener(new DuListener());
				listener.onAdInit(adData, adData.adId);
				videoAd.load();
				listener.onAdStartLoad(adData);
			} catch (Exception e) {
				loading = false;
				listener.onAdError(adData, "load duapps video error!", e);
			}
		}
	}

	@Override
	public boolean isReady() {
		return videoAd != null && videoAd.isAdPlayable();
	}

	@Override
	public void showAd(String page) {
		super.showAd(page);
		if (isReady()) {
			// Plays on whatever ActivityHolder.activity holds.
			videoAd.playAd(ActivityHolder.activity);
		}
	}

	@Override
	public String getAdName() {
		return "duapps";
	}

	private class DuListener implements DuVideoAdListener {
		public void onAdPlayable() {
			loading = false;
			loadTime = System.currentTimeMillis();
			listener.onAdLoadSucceeded(adData, DuAppsVideo.this);
		}

		public void onAdError(AdError error) {
			// Reports no fill, then the code as text, then resets the shared state.
			listener.onAdNoFound(adData);
			listener.onAdError(adData, String.valueOf(error.getErrorCode()), null);
			resetState();
		}

		public void onAdStart() {
			listener.onAdShow(adData);
		}

		public void onAdEnd(boolean completed) {
			// A video left before its end gets onAdClosed only; a completed one gets onRewarded
			// first, then onAdClosed.
			if (completed) {
				listener.onRewarded(adData);
			}
			listener.onAdClosed(adData);
		}

		public void onAdClick() {
			listener.onAdClicked(adData);
		}
	}
}
