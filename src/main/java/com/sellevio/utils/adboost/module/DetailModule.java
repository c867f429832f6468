/*
 * Bridge module for a standalone task detail page. Each static method receives the page and the JS
 * argument, and delegates to the page while ignoring the argument.
 */
package com.sellevio.utils.adboost.module;

import com.sellevio.utils.adboost.web.TaskDetailActivity;
import com.sellevio.utils.jsbridge.ModuleInterface;

/**
 * taskdetail.htm opened on its own: the same JS names as OfferModule.
 */
public class DetailModule implements ModuleInterface {

	@Override
	public String getModuleName() {
		// Reports the name "offer" so the same page script works whichever module serves it.
		return "offer";
	}

	public static String getTaskDetailData(TaskDetailActivity page, String pos) {
		return page.buildTaskJson().toString();
	}

	public static void gotoFollow(TaskDetailActivity page, String pos) {
		page.startTask();
	}

	/**
	 * There is no offer wall to go back to here, so going to the offer only closes the page.
	 */
	public static void gotoOffer(TaskDetailActivity page, String pos) {
		page.finishActivity();
	}

	public static void exit(TaskDetailActivity page, String pos) {
		page.finishActivity();
	}
}
