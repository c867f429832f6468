/*
 * Forwards icon loader events to the IconAdView's listener. On load it replaces the view's
 * children with the new ad view and marks the view ready before reporting.
 */
package com.sellevio.utils.adboost;

import android.view.View;

import com.sellevio.utils.adboost.ads.AdCallback;
import com.sellevio.utils.adboost.ads.AdLoader;

class IconViewListener extends AdCallback {

	final IconAdView iconView;

	IconViewListener(IconAdView iconView) {
		super();
		this.iconView = iconView;
	}

	@Override
	public void onAdClicked(AdLoader adLoader) {
		if (this.iconView.adListener != null) {
			this.iconView.adListener.onAdClicked();
		}
	}

	@Override
	public void onAdLoaded(AdLoader adLoader, View adView) {
		this.iconView.removeAllViews();
		this.iconView.addView(adView);

		this.iconView.isReady = true;
		if (this.iconView.adListener != null) {
			this.iconView.adListener.onAdLoaded();
		}

	}

	@Override
	public void onAdError(AdLoader adLoader, AdError error) {
		// Unlike the banner listener, an error leaves isReady as it was; a null error is not
		// reported.
		if (this.iconView.adListener != null) {
			if (error != null) {
				this.iconView.adListener.onAdError(error.getErrorMessage());
			}
		}
	}
}
