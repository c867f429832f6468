/*
 * Manifest receiver that hands every broadcast it gets, whatever the action, to ReferrerHandler.
 */
package com.sellevio.utils.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The manifest receiver for referrer, launch, connectivity and package broadcasts.
 */
public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ReferrerHandler.handleIntent(context, intent);
	}
}
