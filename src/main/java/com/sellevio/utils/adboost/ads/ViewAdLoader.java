/*
 * Picks one cached self ad of its type, lets the subclass build the view, and makes the whole view
 * the click target. It hands the view to the listener through onAdLoaded(loader, view). show and
 * click report against the ad picked by the latest load. The event is always logged, but only sent
 * through AdEventReporter when AdConfig3.dataAgentFound is true.
 */
package com.sellevio.utils.adboost.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;
import com.sellevio.utils.common.FileCache;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

/**
 * Builds a view from one cached self ad of its type and hands it over with onAdLoaded(loader,
 * view); a click opens the ad and is reported.
 */
abstract class ViewAdLoader implements AdLoader, View.OnClickListener {

	private final String type;
	/**
	 * Package-private and read directly by subclasses; load and onClick read it at call time.
	 */
	AdCallback listener;
	SelfAdData ad;

	ViewAdLoader(String type) {
		this.type = type;
	}

	abstract View buildView(Context ctx, SelfAdData ad);

	public void setListener(AdCallback listener) {
		this.listener = listener;
	}

	public void load(Context ctx) {
		// A disabled network skips the cache entirely and reports NETWORK_ERROR; an empty cache
		// gives NO_FILL.
		SelfAdData picked = PluginSettings.netEnabled ? AdDataCache.getSelfAd(type) : null;
		if (picked == null) {
			if (listener != null) {
				listener.onAdError(this, PluginSettings.netEnabled ? AdError.NO_FILL : AdError.NETWORK_ERROR);
			}
			return;
		}
		// Kept for later clicks and reports; a failed load leaves the previous ad in place.
		ad = picked;
		// The icon url becomes the ad's res before the view is built and any event is reported.
		ad.res = ad.iconurl;
		View view = buildView(ctx, ad);
		view.setOnClickListener(this);
		if (listener != null) {
			listener.onAdLoaded(this, view);
		}
	}

	static ImageView iconView(Context ctx, SelfAdData ad) {
		ImageView icon = new ImageView(ctx);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The icon comes from FileCache, which AdDataCache filled in advance when the ads were
		// loaded.
		FileCache.getInstance().display(ad.iconurl, icon);
		return icon;
	}

	/**
	 * Only reports SHOW; placing the view on screen is left to the app.
	 */
	public void show() {
		report(AdEventReporter.SHOW);
	}

	@Override
	public void onClick(View v) {
		// A click before any successful load is ignored.
		if (ad == null) {
			return;
		}
		AdClickHandler.openAd(PluginContext.context, ad, type);
		if (listener != null) {
			listener.onAdClicked(this);
		}
		// Reported after the ad is opened and the listener told.
		report(AdEventReporter.CLICK);
	}

	private void report(String event) {
		if (ad != null) {
			Logger.logEvent(AdConfig2.LOG_TAG, type, null, event + "==>" + ad.pkgname);
			if (AdConfig3.dataAgentFound) {
				AdEventReporter.report(type, null, event, ad);
			}
		}
	}
}
