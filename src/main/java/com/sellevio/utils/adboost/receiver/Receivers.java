/*
 * Helper that registers a page receiver for broadcasts the app sends to itself, choosing the API
 * by platform level.
 */
package com.sellevio.utils.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers a page receiver for this app's own broadcasts; from Android 13 it says so
 * (RECEIVER_NOT_EXPORTED), which apps targeting Android 14 must.
 */
final class Receivers {

	static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// The three-argument overload with export flags exists only from API 33, so older devices
		// use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}
}
