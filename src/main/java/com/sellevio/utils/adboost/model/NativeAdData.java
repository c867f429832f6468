/*
 * Wraps one self ad and its type for apps that draw the ad themselves. Every getter returns null
 * when empty, and click and reportShow do nothing then.
 */
package com.sellevio.utils.adboost.model;

import android.content.Context;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;

/**
 * A self ad as data, for apps that draw it themselves: call reportShow when it is on screen and
 * click when the user taps it. Empty when the cache had no ad.
 */
public class NativeAdData {

	private SelfAdData data;
	private String adType;

	public void setSelfAdData(SelfAdData data, String adType) {
		this.data = data;
		this.adType = adType;
	}

	public boolean isEmpty() {
		return data == null;
	}

	public String getTitle() {
		return data == null ? null : data.title;
	}

	public String getDesc() {
		return data == null ? null : data.sdesc;
	}

	public String getIconUrl() {
		return data == null ? null : data.iconurl;
	}

	public String getImageUrl() {
		// A random image of type "l", or null if the ad has none.
		SelfImageInfo image = data == null ? null : data.getRandomImageByType("l");
		return image == null ? null : image.imgurl;
	}

	public void reportShow() {
		report(AdEventReporter.SHOW);
	}

	public void click(Context context) {
		// Opens the ad before reporting the click.
		if (data != null) {
			AdClickHandler.openAd(context, data, adType);
			report(AdEventReporter.CLICK);
		}
	}

	private void report(String event) {
		// Reports are only sent when AdConfig3.dataAgentFound is true; the icon url is stored as
		// res first, as ViewAdLoader does.
		if (data != null && AdConfig3.dataAgentFound) {
			data.res = data.iconurl;
			// Without a type the event is reported as "native".
			AdEventReporter.report(adType == null ? AdConfig2.NATIVE_PLACEMENT_ID : adType, null, event, data);
		}
	}
}
