/*
 * Runs on the UI thread to show the exit ad. With a live activity it installs the listener on
 * InterstitialAdManager and shows the ad; with a missing or finishing activity it calls onExit
 * straight away.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.listener.ExitListener;

final class ShowExitTask implements Runnable {
	final Activity activity;
	final ExitListener listener;

	ShowExitTask(Activity activity, ExitListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			if (this.activity != null && !this.activity.isFinishing()) {
				// Set before show, so the ad's events reach this listener and not a previous one.
				InterstitialAdManager.getInstance().setExitListener(this.listener);
				InterstitialAdManager.getInstance().show();
			} else {
				if (this.listener != null) {
					this.listener.onExit();
				}
			}
		} catch (Exception e) {
			Logger.logError("showExit error", e);
		}
	}
}
