/*
 * Handles the result of Vungle.init, which VungleManager.init starts. Both outcomes clear the
 * manager's initializing flag so that init may run again. Success enables the interstitial and the
 * video unit and starts a load on each. An auto-cached placement id is stored in
 * VungleManager.placementId.
 */
package com.sellevio.utils.ads.a.vungle;

import com.sellevio.utils.common.Logger;
import com.vungle.warren.InitCallback;

class VungleInitCallback implements InitCallback {

	final VungleManager manager;

	VungleInitCallback(VungleManager manager) {
		this.manager = manager;
	}
	
    @Override
    public void onSuccess() {
        // Initialization has succeeded and Vungle SDK is ready to serve ads
    	manager.initializing = false;
		Logger.log("VungleAdapter" ,"createInitListener", "nvungle" ,null, null, "init success");
		VungleInterstitialAd.getInstance().enable();
		// Flag 1 makes startLoad run the base loadAd with the stored adData first.
		VungleInterstitialAd.getInstance().startLoad(1);

		VungleVideoAd.getInstance().enable();
		VungleVideoAd.getInstance().startLoad(1);
    }

    @Override
	public void onError(final Throwable throwable) {
		manager.initializing = false;
		Logger.log("VungleAdapter" ,"createInitListener", "nvungle" ,null, null, throwable.getMessage());
    }

	@Override
	public void onAutoCacheAdAvailable(final String autoCachedPlacementId) {
		Logger.log("VungleAdapter" ,"createInitListener", "nvungle" ,null, null, "auto-cached ad cache success! placement id = " + autoCachedPlacementId);
		VungleManager.placementId = autoCachedPlacementId;
	}

}
