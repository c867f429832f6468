/*
 * Adapts DU's InterstitialAd to InterstitialAdapter as a singleton. loadAd builds a new ad for
 * each load, and the inner DuListener turns DU callbacks into listener calls and updates the
 * shared loading, loadTime and closed fields. showAd shows the ad only when DU reports it ready.
 */
package com.sellevio.utils.ads.nativead;

import com.duapps.ad.AbsInterstitialListener;
import com.duapps.ad.InterstitialAd;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginContext;

/**
 * Interstitial unit "duapps": DU's own interstitial; adId is the integer pid.
 */
public class DuAppsInterstitial extends InterstitialAdapter {
	private static DuAppsInterstitial instance = new DuAppsInterstitial();
	private InterstitialAd interstitialAd;

	private DuAppsInterstitial() {
	}

	public static DuAppsInterstitial getInstance() {
		return instance;
	}

	@Override
	public void loadAd(AdData request) {
		// A second call while a load is in progress is ignored; a null request skips this guard.
		if (loading && request != null) {
			return;
		}
		super.loadAd(request);
		if (shouldLoad()) {
			try {
				// Integer.parseInt throws for a non-numeric adId, which lands in the catch below
				// as a load error.
				interstitialAd = new InterstitialAd(PluginContext.context, Integer.parseInt(adData.adId));
				interstitialAd.setInterstitialListener(new DuListener());
				listener.onAdInit(adData, adData.adId);
				interstitialAd.load();
				listener.onAdStartLoad(adData);
			} catch (Exception e) {
				loading = false;
				listener.onAdError(adData, "load duapps interstitial error!", e);
			}
		}
	}

	@Override
	public boolean isReady() {
		return interstitialAd != null && interstitialAd.isReadyToShow();
	}

	@Override
	public void showAd(String page) {
		super.showAd(page);
		if (isReady()) {
			// closed stays false until DU reports the dismissal.
			closed = false;
			interstitialAd.show();
		}
	}

	@Override
	public String getAdName() {
		return "duapps";
	}

	private class DuListener extends AbsInterstitialListener {
		public void onAdFail(int errorCode) {
			// No fill is reported before the code, and then the shared state is reset.
			listener.onAdNoFound(adData);
			listener.onAdError(adData, String.valueOf(errorCode), null);
			resetState();
		}

		public void onAdReceive() {
			loading = false;
			loadTime = System.currentTimeMillis();
			listener.onAdLoadSucceeded(adData, DuAppsInterstitial.this);
		}

		public void onAdDismissed() {
			closed = true;
			listener.onAdClosed(adData);
		}

		public void onAdPresent() {
			listener.onAdShow(adData);
		}

		public void onAdClicked() {
			listener.onAdClicked(adData);
		}
	}
}
