/*
 * Bridge module for the interstitial page, registered under the "interstitial" name. Each static
 * method takes the page first and forwards the call to it, ignoring the JS argument.
 */
package com.sellevio.utils.adboost.module;

import com.sellevio.utils.adboost.web.InterstitialPage;
import com.sellevio.utils.jsbridge.ModuleInterface;

public class InterstitialModule implements ModuleInterface {

	@Override
	public String getModuleName() {
		return "interstitial";
	}

	/**
	 * Exceptions from building the JSON are passed on to the bridge.
	 */
	public static String getAdData(InterstitialPage page, String arg) throws Exception {
		return page.buildAdJson().toString();
	}

	public static void click(InterstitialPage page, String arg) {
		page.onAdClick();
	}

	public static void close(InterstitialPage page, String arg) {
		page.finishActivity();
	}

	public static void exit(InterstitialPage page, String arg) {
		page.onExitClick();
	}

	public static void no(InterstitialPage page, String arg) {
		page.onNoClick();
	}
}
