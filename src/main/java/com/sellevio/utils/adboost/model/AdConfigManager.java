/*
 * Reads the "self" section of the app data. load feeds the template and ad parts to TemplateConfig
 * and AdDataCache, then replaces the single instance. Readers of getInstance see either the old or
 * the new settings, never a mix.
 */
package com.sellevio.utils.adboost.model;

import android.text.TextUtils;

import com.sellevio.utils.common.Logger;

import org.json.JSONObject;

/**
 * The "self" section of the app data: per-type settings ("items"), online params, the action
 * colour, page templates and the self ads themselves ("ads", handed to AdDataCache).
 */
public class AdConfigManager {

	private static final int DEFAULT_REFRESH_SECONDS = 30;

	/**
	 * Starts with empty settings, so every type is available and every refresh is 30 s until load
	 * runs.
	 */
	private static AdConfigManager instance = new AdConfigManager(new JSONObject());

	public String actionColor;

	private final JSONObject items;
	private final JSONObject params;

	private AdConfigManager(JSONObject self) {
		// Null when the section has no actionColor.
		actionColor = self.optString("actionColor", null);
		items = self.optJSONObject("items") != null ? self.optJSONObject("items") : new JSONObject();
		params = self.optJSONObject("params") != null ? self.optJSONObject("params") : new JSONObject();
	}

	public static AdConfigManager getInstance() {
		return instance;
	}

	/** Takes the whole app data document; without one everything is reset. */
	public static void load(String json) {
		JSONObject self = null;
		try {
			if (!TextUtils.isEmpty(json)) {
				// A "self" value that is not an object gives null here and therefore resets
				// everything.
				self = new JSONObject(json).optJSONObject("self");
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		if (self == null) {
			self = new JSONObject();
		}
		// Templates and ads are loaded before the instance is swapped, so a new instance never
		// goes with old ads.
		TemplateConfig.load(self.optJSONObject("template"));
		AdDataCache.load(self.optJSONObject("ads"));
		instance = new AdConfigManager(self);
	}

	/** An ad type is shown unless its item says "show": false. */
	public boolean isAvailable(String placement, String page) {
		// The page is not used; a null placement or an unlisted type counts as available.
		JSONObject item = placement == null ? null : items.optJSONObject(placement);
		return item == null || item.optBoolean("show", true);
	}

	public String getParam(String key) {
		return params.optString(key, null);
	}

	/** Never 0: an unset or non-positive "refresh" gives 30 s. */
	public int getRefreshSeconds(String type) {
		JSONObject item = items.optJSONObject(type);
		// A missing item or key gives 0: refresh 45 returns 45, while 0 or -5 return 30.
		int seconds = item == null ? 0 : item.optInt("refresh");
		return seconds > 0 ? seconds : DEFAULT_REFRESH_SECONDS;
	}

	public AdConfigItem getItem(String type) {
		JSONObject item = items.optJSONObject(type);
		// Null for an unlisted type; a listed item without "style" gets "n1".
		return item == null ? null : new AdConfigItem(item.optString("style", "n1"), item.optString("title", null));
	}
}
