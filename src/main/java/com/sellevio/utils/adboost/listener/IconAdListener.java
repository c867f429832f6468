/*
 * Gets a single callback when the icon ad is tapped.
 */
package com.sellevio.utils.adboost.listener;

/**
 * Told when the user taps the floating icon ad.
 */
public interface IconAdListener {

	void onIconClick();
}
