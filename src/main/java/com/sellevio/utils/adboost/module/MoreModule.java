/*
 * Static bridge methods under the module name "more" that forward page calls to a
 * MoreWallActivity, each taking the activity plus one string argument.
 */
package com.sellevio.utils.adboost.module;

import com.sellevio.utils.adboost.web.MoreWallActivity;
import com.sellevio.utils.jsbridge.ModuleInterface;

public class MoreModule implements ModuleInterface {
	
	@Override
	public String getModuleName() {
		return "more";
	}

	public static String getMoreDatas(MoreWallActivity activity,
			String arg){
		return activity.buildPageData().toString();
	}
	
	public static void gotoMarket(MoreWallActivity activity,
			String pos){
		// pos must be a decimal integer string, or Integer.parseInt throws NumberFormatException
		// before onItemClick runs.
		activity.onItemClick(Integer.parseInt(pos));
	}
	
	public static void exit(MoreWallActivity activity,
			String pos){
		activity.finishActivity();
	}
}
