/*
 * Runnable posted to the UI thread by SelfAgent.hideIcon; it hides the icon and logs, rather than
 * throws, any error.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.common.Logger;

final class HideIconTask implements Runnable {
	@Override
	public void run() {
		try {
			IconManager.getInstance().hideIcon();
		} catch (Exception e) {
			Logger.logError("hideIcon error", e);
		}
	}
}
