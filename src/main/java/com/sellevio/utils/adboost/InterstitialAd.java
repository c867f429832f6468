/*
 * Thin wrapper around an InterstitialAdapter. loadAd hooks up an InterstitialListener bound to
 * this object and loads with the plugin context. show and destroy delegate to the adapter and log
 * any exception instead of throwing.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.ads.InterstitialAdapter;
import com.sellevio.utils.adboost.listener.AdListener2;
import com.sellevio.utils.plugin.PluginContext;

public class InterstitialAd {

	AdListener2 adListener;
    private InterstitialAdapter interstitialAdapter = new InterstitialAdapter();
    
	/**
	 * Asks InterstitialAdapter statically, so no instance or prior loadAd is needed.
	 */
	public static boolean hasInterstitial(String placementId) {
    	return InterstitialAdapter.canShow(placementId);
    }
    
    public void setAdListener(AdListener2 adListener){
        this.adListener = adListener;
    }
    
    public void loadAd(){
    	interstitialAdapter.setListener(new InterstitialListener(this));
    	interstitialAdapter.load(PluginContext.context);
    }
    
	public void show(final String placementId) {
		try {
			if (interstitialAdapter != null) {
				interstitialAdapter.show(placementId);
			}

		} catch (Exception e) {
			Logger.logError("Interstitial show e", e);
		}
	}

	public void destroy() {
		try {
			if (interstitialAdapter != null) {
				interstitialAdapter.release();
			}
		} catch (Exception e) {
			Logger.logError("interstitial destory e", e);
		}
	}
	
	public String getPlacementId() {
		return AdConfig2.INTERSTITIAL_PLACEMENT_ID;
	}

}
