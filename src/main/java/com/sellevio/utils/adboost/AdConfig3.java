/*
 * Process-wide static settings shared across the package: SelfAgent writes the push, notification,
 * user and coin values here, and later reads pick up whatever was last written.
 */
package com.sellevio.utils.adboost;

public class AdConfig3 {
	
	public static boolean dataAgentFound = false;

	public static boolean pushEnabled = true;

	public static boolean fromNotify = false;

	public static String userId;

	public static String channelName;

	public static String coinUnit = "coins";

	public static boolean offerShowCoins = true;

	public static float coinCurrency = 1f;
}
