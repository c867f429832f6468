/*
 * Eagerly created singleton whose constructor calls loadAd, so loading of the more-apps ad starts
 * when the class is initialised. show and destroy delegate to the adapter and log failures instead
 * of throwing.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.ads.MoreAdListener;
import com.sellevio.utils.adboost.listener.AdListener2;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.plugin.PluginContext;

public class MoreAd {

	AdListener2 adListener;
	private MoreAdListener moreAdapter = new MoreAdListener();
	
	private static MoreAd moreAd = new MoreAd();

	public static MoreAd getInstance() {
		return moreAd;
	}

	public MoreAd() {
		loadAd();
	}

	public void setAdListener(AdListener2 adListener) {
		this.adListener = adListener;
	}

    public void loadAd() {
    	// The fully qualified name selects this package's listener, not the imported adapter with
    	// the same simple name.
    	moreAdapter.setListener(new com.sellevio.utils.adboost.MoreAdListener(this));
    	moreAdapter.load(PluginContext.context);
    }

    public boolean hasMore() {
        // Both the cache for the more placement and the adapter must report an ad.
        return AdDataCache.hasAds(AdConfig2.MORE_PLACEMENT_ID) && MoreAdListener.hasAd();
    }

    public void show() {
        try {
    		if (moreAdapter != null) {
    			moreAdapter.show();
    		}

        } catch (Exception e) {
			Logger.logError("more show e", e);
		}
    }

	public void destroy() {
        try {
    		if (moreAdapter != null) {
    			moreAdapter.release();
    		}
        } catch (Exception e) {
			Logger.logError("more destory e", e);
		}
    }
	
	public String getPlacementId() {
		return AdConfig2.MORE_PLACEMENT_ID;
	}

}
