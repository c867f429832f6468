/*
 * Holds the string constants that name the self-ad types. They serve as keys into AdDataCache's
 * map, as AdConfigManager item names, and as the type passed to event reports.
 */
package com.sellevio.utils.adboost;

/**
 * Self-ad types (the keys of the "self" section of the app data and of the statistics).
 */
public final class AdConfig2 {

	public static final String BANNER_PLACEMENT_ID = "banner";
	public static final String ICON_PLACEMENT_ID = "icon";
	public static final String INTERSTITIAL_PLACEMENT_ID = "interstitial";
	public static final String NATIVE_PLACEMENT_ID = "native";
	public static final String MORE_PLACEMENT_ID = "more";
	public static final String OFFER_PLACEMENT_ID = "offer";
	/**
	 * The push and selfnative keys are not placement ids but are looked up in AdDataCache the same
	 * way.
	 */
	public static final String PUSH = "push";
	public static final String SELF_NATIVE = "selfnative";
	/** Clicks that reach the app through a START_REFERRER broadcast. */
	public static final String ACTION_CLICK = "referrer";
	/**
	 * The tag ViewAdLoader passes to Logger.logEvent for self-ad shows and clicks.
	 */
	public static final String LOG_TAG = "self";
}
