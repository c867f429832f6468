/*
 * Holds a style that is fixed at creation and a title the caller may change.
 */
package com.sellevio.utils.adboost.model;

/**
 * The settings of one self-ad type.
 */
public class AdConfigItem {

	public String title;

	private final String style;

	AdConfigItem(String style, String title) {
		this.style = style;
		this.title = title;
	}

	public String getStyle() {
		return style;
	}
}
