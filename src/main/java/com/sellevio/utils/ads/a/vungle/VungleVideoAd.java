/*
 * Vungle rewarded-video unit kept as one shared instance, built like the interstitial unit. Before
 * the SDK is initialized, loadAd only asks VungleManager to initialize, and VungleInitCallback
 * later calls enable and startLoad(1); after that, loadAd runs the base load and startLoad(0).
 * startLoad derives placementId and requests the ad with VungleVideoLoadCallback.
 * VungleVideoPlayCallback reports show, reward, click and close.
 */
package com.sellevio.utils.ads.a.vungle;

import android.app.Activity;
import android.text.TextUtils;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.model.AdData;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

public final class VungleVideoAd extends AbstractVideoAdController {
	private static VungleVideoAd instance = new VungleVideoAd();
	public String placementId = "";

	private final LoadAdCallback loadCallback = new VungleVideoLoadCallback(this);
    protected final PlayAdCallback playCallback = new VungleVideoPlayCallback(this);

    
    public static VungleVideoAd getInstance() {
		return instance;
	}

	private VungleVideoAd() {
		super();
	}

	@Override
	public boolean isReady() {
    	return Vungle.canPlayAd(this.placementId);
    }

	@Override
	public String getAdName() {
		return "nvungle";
	}

	@Override
	public void showAd(String page) {
		adData.page = page;
		if (isReady()) {
				// Playback auto-rotates and keeps the back button disabled at first.
				AdConfig config = new AdConfig();
				config.setAutoRotate(true);
				config.setBackButtonImmediatelyEnabled(false);
				Vungle.playAd(this.placementId, config, playCallback);
		}
	}

	@Override
	public void loadAd(final AdData data) {
		if(data != null) {
			adData = data;
		}
		if(!Vungle.isInitialized()) {
			VungleManager.getInstance().init();
		}else {
			// While loading, a call with non-null data returns without a new request, though
			// adData was already replaced above.
			if (loading && data != null)
				return;

			super.loadAd(data);
			startLoad(0);
		}
	}

	public void startLoad(int flag)
	{
		if (flag == 1) {
			super.loadAd(adData);
		}
		// the placement id follows the first "_" in adId
		if(adData != null  && !TextUtils.isEmpty(adData.adId) ){
			// Example: adId "app_video1" gives placementId "video1"; with indx 0 or -1 the earlier
			// placementId is kept.
			int indx = adData.adId.indexOf("_");
			if(indx > 0) {
				placementId = adData.adId.substring(indx + 1);
			}
		}
		// An empty placementId means no request is made and the unit is freed again.
		if(!TextUtils.isEmpty(placementId)) {
			Logger.log("VungleVideo", "onAdStartLoad", "nvungle", "video", null, "load ad, id = " + this.placementId);
			Vungle.loadAd(this.placementId, this.loadCallback);
		} else {
			loading = false;
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		super.onActivityResumed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		super.onActivityPaused(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		super.onActivityDestroyed(activity);
	}

	public void enable() {
		loading = true;
	}
}
