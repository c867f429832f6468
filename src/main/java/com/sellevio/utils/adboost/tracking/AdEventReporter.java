/*
 * Static helper that turns one self-ad event into a DataAgent.trackSelfEvent call.
 */
package com.sellevio.utils.adboost.tracking;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.data.DataAgent;

/**
 * Sends self-ad events to the statistics; callers check AdConfig3.dataAgentFound first.
 */
public final class AdEventReporter {

	public static final String SHOW = "show";
	public static final String CLICK = "click";
	public static final String CLOSE = "close";

	/**
	 * A null ad sends null creative and package. The sixth argument is always null, and the tag is
	 * always AdConfig2.LOG_TAG.
	 */
	public static void report(String adType, String page, String event, SelfAdData data) {
		DataAgent.trackSelfEvent(adType, data == null ? null : data.res, event, page,
				data == null ? null : data.pkgname, null, AdConfig2.LOG_TAG);
	}
}
