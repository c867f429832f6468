/*
 * Holds the template numbers from the app data as one replaceable immutable snapshot.
 */
package com.sellevio.utils.adboost.model;

import org.json.JSONObject;

/**
 * Template numbers the offer wall page gets ("install", "follow").
 */
public class TemplateConfig {

	/**
	 * Starts with an empty object, so getTemplate returns 0 until load runs.
	 */
	private static TemplateConfig instance = new TemplateConfig(null);

	private final JSONObject templates;

	private TemplateConfig(JSONObject templates) {
		this.templates = templates != null ? templates : new JSONObject();
	}

	public static TemplateConfig getInstance() {
		return instance;
	}

	/**
	 * Replaces the whole instance, so code holding an earlier getInstance() result keeps reading
	 * the old values.
	 */
	static void load(JSONObject templates) {
		instance = new TemplateConfig(templates);
	}

	public int getTemplate(String key) {
		// A missing or non-numeric key gives 0.
		return templates.optInt(key);
	}
}
