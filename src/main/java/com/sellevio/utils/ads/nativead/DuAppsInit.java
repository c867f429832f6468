/*
 * Collects the adId of every "duapps" or "dunative" entry across all of AdDataStore's lists and
 * starts the DU network with them in one JSON string.
 */
package com.sellevio.utils.ads.nativead;

import android.text.TextUtils;

import com.duapps.ad.base.DuAdNetwork;
import com.sellevio.utils.ads.common.AdDataStore;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Initialises the DU SDK with the pids of every configured "duapps"/"dunative" entry.
 */
public class DuAppsInit {
	public static void init() {
		try {
			JSONArray pids = new JSONArray();
			for (List<AdData> list : AdDataStore.getInstance().adDataMap.values()) {
				for (AdData data : list) {
					// Entries with a null or empty adId are skipped.
					if (("duapps".equals(data.name) || "dunative".equals(data.name)) && !TextUtils.isEmpty(data.adId)) {
						pids.put(new JSONObject().put("pid", data.adId));
					}
				}
			}
			// Two ids give {"native":[{"pid":"a"},{"pid":"b"}]}; any failure here or above is only
			// logged, and the SDK is not initialised.
			DuAdNetwork.init(PluginContext.context, new JSONObject().put("native", pids).toString());
		} catch (Exception e) {
			Logger.log(e);
		}
	}
}
