/*
 * Unity Ads video unit kept as one shared instance. loadAd reports init and start-load to the
 * listener and passes the ad id to UnityAds.initialize once. The inner UnityListener then turns
 * SDK events into listener calls: it clears the loading flag on ready and resets the unit on
 * error. isReady and showAd both prefer the placement named in AdGlobals.rewardedVideoType and
 * fall back to the SDK's default placement when that name is empty.
 */
package com.sellevio.utils.ads.a.unity;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.ActivityHolder;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.webview.WebView;

/**
 * Unity 广告实现类
 */
public final class UnityVideoAd extends AbstractVideoAdController {
	private static UnityVideoAd instance = new UnityVideoAd();
	final UnityListener unityListener = new UnityListener();

	public static UnityVideoAd getInstance() {
		return instance;
	}

	private UnityVideoAd() {
		super();
	}

	/**
	 * Registered once at initialize. Every callback acts on the current adData, whatever placement
	 * id the SDK reports, and that id is only logged.
	 */
	private class UnityListener implements IUnityAdsExtendedListener {

		@Override
		public void onUnityAdsReady(String placementId) {
			Logger.log("UnityVideo.UnityAdsListener", "onUnityAdsReady",
					adData.name, adData.type, adData.page,
					"zoneId=" + placementId);
			listener.onAdLoadSucceeded(adData, UnityVideoAd.getInstance());
			loading = false;
		}

		@Override
		public void onUnityAdsStart(String placementId) {
			listener.onAdShow(adData);

		}

		@Override
		public void onUnityAdsFinish(String placementId,
				UnityAds.FinishState finishState) {
			Logger.log("UnityVideo.UnityAdsListener", "onUnityAdsFinish",
					adData.name, adData.type, adData.page,
					"zoneId=" + placementId);

			// Only a video watched to its end is rewarded; close follows every finish state.
			if (finishState == UnityAds.FinishState.COMPLETED) {
				listener.onRewarded(adData);
			}
			listener.onAdClosed(adData);
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
			listener.onAdError(adData, message, null);
			listener.onAdNoFound(adData);
			resetState();
		}

		@Override
		public void onUnityAdsClick(String placementId) {
			listener.onAdClicked(adData);
		}
	}

	@Override
	public void loadAd(AdData adData) {
		// The parameter shadows the field, so any call with non-null data returns while a load
		// runs; the code below reads this.adData for that reason.
		if (loading && adData != null)
			return;
		super.loadAd(adData);

		if (!shouldLoad()) {
			return;
		}
		
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				WebView.setWebContentsDebuggingEnabled(Logger.isEnabled());
			}
			listener.onAdInit(this.adData, this.adData.adId);
			listener.onAdStartLoad(this.adData);
			// Initialization happens only once. Later loads just report init and start-load, and
			// readiness is then read through isReady.
			if (!UnityAds.isInitialized()) {
				UnityAds.initialize(ActivityHolder.activity, this.adData.adId,
						unityListener);
			}
		} catch (Exception e) {
			// Clearing loading lets the next loadAd try again.
			loading = false;
			listener.onAdError(this.adData, "Unity Init Exception!", e);
		}
	}

	@Override
	public boolean isReady() {
		boolean canshow = false;
		try {
			if (!TextUtils.isEmpty(AdGlobals.rewardedVideoType)) { // Placement IDs 定向的广告
				canshow = UnityAds.isReady(AdGlobals.rewardedVideoType);
			} else { // 随机广告
				canshow = UnityAds.isReady();
			}
		} catch (Exception e) {
			listener.onAdError(this.adData, "Unity ready Exception!", e);
		}
		return canshow;
	}

	@Override
	public void showAd(String page) {
		try {
			adData.page = page;
			Activity activity = ActivityHolder.activity;

			// When the named placement isn't ready, the default placement is shown instead.
			if (!TextUtils.isEmpty(AdGlobals.rewardedVideoType) && UnityAds.isReady(AdGlobals.rewardedVideoType)) {
				UnityAds.show(activity, AdGlobals.rewardedVideoType);
			} else { // 播放随机广告
				UnityAds.show(activity);
			}
		} catch (Exception e) {
			listener.onAdError(adData, "show Video error!", e);
		}
	}

	@Override
	public String getAdName() {
		return "unity";
	}

}
