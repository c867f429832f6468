/*
 * Shows one icon ad. The static current field remembers the adapter whose view was built most
 * recently, so a click forwarded from outside opens that ad. current is shared by all instances,
 * so only the latest icon can be clicked through onAdClick.
 */
package com.sellevio.utils.adboost.ads;

import android.content.Context;
import android.view.View;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;

/**
 * Self icon ad: the icon of one cached "icon" ad. onAdClick clicks the icon loaded last, for
 * apps that draw their own button.
 */
public class IconAdapter extends ViewAdLoader {

	private static IconAdapter current;

	public IconAdapter() {
		super(AdConfig2.ICON_PLACEMENT_ID);
	}

	public static boolean isAvailable() {
		// True when icon ads are cached and adCtrl does not hold the type back (no page given).
		return AdDataCache.hasAds(AdConfig2.ICON_PLACEMENT_ID) && !SelfAgent.adCtrl(AdConfig2.ICON_PLACEMENT_ID, null);
	}

	public static void onAdClick() {
		if (current != null) {
			// Passing null works because ViewAdLoader.onClick never reads the view.
			current.onClick(null);
		}
	}

	@Override
	View buildView(Context ctx, SelfAdData ad) {
		current = this;
		return iconView(ctx, ad);
	}
}
