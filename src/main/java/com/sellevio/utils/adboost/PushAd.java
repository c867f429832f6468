/*
 * Decides which push to show. With a network it shows a stored push if PushManager has one, falls
 * back to the AdManager ad, and reloads config when it is stale or pushOnStart is off. Offline it
 * only tries the stored push.
 */
package com.sellevio.utils.adboost;

import android.content.Context;

import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.model.AdManager;
import com.sellevio.utils.adboost.model.PushManager;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

public class PushAd {
	public static void showOptPush(Context context) {
		AdManager.getInstance().show(context);
	}

	public static void showPush(Context context) {

		PluginSettings.netEnabled = ClassUtils.isNetworkConnected();

		if (PluginSettings.netEnabled) {
			long lastUpdate = PluginContext.store.getLong("update_data_time");

			// Milliseconds divided down to seconds before subtracting the stored update time.
			long currentTime = System.currentTimeMillis() / 1000;
			long timeDiff = (currentTime - lastUpdate);

			Logger.log("update time diff = " + timeDiff);
			Logger.log("update push time = " + PluginSettings.updatePushTime);

			boolean show = pushAction(context);

			// Simplifies to !loaded || !show: the AdManager ad is tried unless it is loaded and a
			// push was just shown, and even then only if canShow allows.
			if (AdManager.getInstance().isLoaded() && !show || !AdManager.getInstance().isLoaded()) {
				if (AdManager.getInstance().canShow()) {
					AdManager.getInstance().show(context);
				}
			}

			// E.g. stored 1000 and now 4600 gives 3600, which reloads when updatePushTime is 3600
			// or less; with pushOnStart false it reloads on every call.
			if (timeDiff >= PluginSettings.updatePushTime || !PluginSettings.pushOnStart) {
				ActivityHolder.runCallback(new ConfigLoadTask());
			}
		} else {
			pushAction(context);
		}
	}

	private static boolean pushAction(Context context) {
		boolean show = PushManager.getInstance().hasPush();
		if (show) {
			PushManager.showPush(context);
		}

		return show;
	}

}
