/*
 * Keeps the last loaded campaign object in one static field.
 */
package com.sellevio.utils.adboost.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "campaign" object of the app data, kept as loaded.
 */
public class Campaign {

	public static JSONObject current = new JSONObject();

	public static void load(String json) throws JSONException {
		// Null or empty text gives an empty object; malformed text throws and leaves current
		// unchanged.
		current = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
	}
}
