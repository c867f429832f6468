/*
 * Static bridge methods under the module name "offer" that let page code read offer and task JSON
 * from an OfferWallActivity and drive its navigation; every method takes the activity plus one
 * string, which is ignored by those that need no index.
 */
package com.sellevio.utils.adboost.module;

import com.sellevio.utils.adboost.web.OfferWallActivity;
import com.sellevio.utils.jsbridge.ModuleInterface;

public class OfferModule implements ModuleInterface {
	@Override
	public String getModuleName() {
		return "offer";
	}

	public static String getOfferDatas(OfferWallActivity activity, String pos) {
		return activity.buildOfferListJson().toString();
	}
	
	public static void gotoMarket(OfferWallActivity activity, String pos) {
		// pos is parsed as a decimal index; non-numeric input throws NumberFormatException and
		// selectOffer is never reached, and the same holds in gotoTaskDetial.
		activity.selectOffer(Integer.parseInt(pos));
	}

	public static void exit(OfferWallActivity activity, String pos) {
		activity.finishActivity();
	}

	public static void gotoTaskDetial(OfferWallActivity activity, String pos) {
		activity.openTaskDetail(Integer.parseInt(pos));
	}

	public static String getTaskDetailData(OfferWallActivity activity,
			String pos) {
		return activity.buildSelectedTaskJson().toString();
	}

	public static void gotoFollow(OfferWallActivity activity, String pos) {
		activity.openOffer();
	}
	
	public static void gotoOffer(OfferWallActivity activity, String pos) {
		activity.showOfferWall();
	}
}
