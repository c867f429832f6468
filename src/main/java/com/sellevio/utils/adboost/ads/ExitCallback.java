/*
 * Adds the two exit-page answers to the loader events.
 */
package com.sellevio.utils.adboost.ads;

/**
 * Exit-ad events: the user confirmed leaving (onExit) or stayed (onNo).
 */
public class ExitCallback extends AdCallback {

	public void onExit(AdLoader loader) {
	}

	public void onNo(AdLoader loader) {
	}
}
