/*
 * Receives the exit ad's load, click and error events, plus the user's answer.
 */
package com.sellevio.utils.adboost.listener;

/**
 * What the app hears from the exit ad: onExit when the user confirms leaving (close the app
 * there), onNo when the user stays.
 */
public interface ExitListener {

	void onAdLoaded();

	void onExit();

	void onNo();

	void onAdClicked();

	void onAdError(String message);
}
