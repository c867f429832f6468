/*
 * Reads the stored app data JSON and hands its campaign string to Campaign and its cfg.push string
 * to PushManager. Any failure, including a missing cfg object, is logged rather than thrown.
 */
package com.sellevio.utils.adboost;

import android.text.TextUtils;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.model.Campaign;
import com.sellevio.utils.adboost.model.PushManager;
import com.sellevio.utils.plugin.Callback;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONObject;

final class ConfigLoadTask implements Callback {

	@Override
	public void onCall() {
		try {
			String data = PluginContext.store.getString("last_app_data");
			// Nothing has been stored yet, so there is nothing to load.
			if (TextUtils.isEmpty(data)) {
				return;
			}

			JSONObject appData = new JSONObject(data);
			Campaign.load(appData.optString("campaign"));

			JSONObject cfg = appData.optJSONObject("cfg");
			PushManager.getInstance().load(cfg.optString("push"));

		} catch (Exception e) {
			Logger.logError(e);
		}
	}

}
