/*
 * Forwards a banner loader's events to the owning BannerAdView's listener. On load it swaps the
 * loaded view into the banner, sized by the banner's AdSize2.
 */
package com.sellevio.utils.adboost;

import android.view.View;
import android.view.ViewGroup;

import com.sellevio.utils.adboost.ads.AdCallback;
import com.sellevio.utils.adboost.ads.AdLoader;

class BannerViewListener extends AdCallback {

	final BannerAdView bannerView;

	BannerViewListener(BannerAdView bannerView) {
		super();
		this.bannerView = bannerView;
	}

	@Override
	public void onAdClicked(AdLoader adLoader) {
		if (this.bannerView.adListener != null) {
			this.bannerView.adListener.onAdClicked();
		}
	}

	@Override
	public void onAdLoaded(AdLoader adLoader, View adView) {
		int width = this.bannerView.adSize.getWidth(this.bannerView.getContext());
		int height = this.bannerView.adSize.getHeight(this.bannerView.getContext());

		bannerView.view = adView;
		// Drops any earlier ad view so a reload replaces it rather than stacking views; a FLUID
		// size gives width -1, which fills the parent.
		this.bannerView.removeAllViews();
		this.bannerView.addView(this.bannerView.view, new ViewGroup.LayoutParams(width, height));

		this.bannerView.isReady = true;
		if (this.bannerView.adListener != null) {
			this.bannerView.adListener.onAdLoaded();
		}

	}

	@Override
	public void onAdError(AdLoader adLoader, AdError error) {
		this.bannerView.isReady = false;
		if (this.bannerView.adListener != null) {
			// A null error still marks the banner not ready, but the listener hears nothing.
			if (error != null) {
				this.bannerView.adListener.onAdError(error.getErrorMessage());
			}
		}
	}
}
