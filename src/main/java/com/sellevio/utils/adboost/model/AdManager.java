/*
 * Decides whether the "opt" interstitial may be shown and opens it: interstitial ads must be
 * cached and adCtrl must not hold back the "opt" page.
 */
package com.sellevio.utils.adboost.model;

import android.content.Context;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.web.InterstitialPage;

/**
 * The opt ad: a self interstitial shown on the push path ("opt" page) when no push goes out.
 */
public class AdManager {

	private static final AdManager instance = new AdManager();

	public static AdManager getInstance() {
		return instance;
	}

	public boolean isLoaded() {
		return AdDataCache.hasAds(AdConfig2.INTERSTITIAL_PLACEMENT_ID);
	}

	public boolean canShow() {
		return isLoaded() && !SelfAgent.adCtrl(AdConfig2.INTERSTITIAL_PLACEMENT_ID, "opt");
	}

	public void show(Context context) {
		if (canShow()) {
			// "opt" serves as both the unique id and the page, and this class registers no
			// receiver for that id, so the page's answers are not routed back here.
			InterstitialPage.start(context, "opt", "opt", false);
		}
	}
}
