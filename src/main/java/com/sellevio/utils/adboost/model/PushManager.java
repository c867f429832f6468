/*
 * Keeps the push list handed in by load() and turns the first push that is due into a system
 * notification. due() scans the list in order and skips any push whose "push_shown_<id>" flag in
 * PluginContext.store is set. hasPush() and showPush() both call it and both require
 * AdConfig3.pushEnabled. showPush() sets that flag before it posts, so each id is shown at most
 * once. The list is swapped by load() and read by due(), and both are synchronized on the single
 * instance.
 */
package com.sellevio.utils.adboost.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The push list of the app data ("cfg.push": [{"id","title","content","time"}], time in epoch
 * seconds). A push is due once its time has come and it was never shown; it becomes a
 * notification that opens the app with the extra "push_intent_click".
 */
public class PushManager {

	private static final PushManager instance = new PushManager();

	private JSONArray pushes = new JSONArray();

	public static PushManager getInstance() {
		return instance;
	}

	public synchronized void load(String json) throws Exception {
		// A null or empty string gives an empty list. Malformed JSON throws before the assignment,
		// so the previous list stays in place.
		pushes = TextUtils.isEmpty(json) ? new JSONArray() : new JSONArray(json);
	}

	public boolean hasPush() {
		return AdConfig3.pushEnabled && due() != null;
	}

	private synchronized JSONObject due() {
		// Push times are in seconds, so milliseconds are divided by 1000 to compare them.
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < pushes.length(); i++) {
			JSONObject push = pushes.optJSONObject(i);
			// Entries that are not objects are skipped. A missing time reads as 0, so such a push
			// is due at once, and only the first due push in list order is returned.
			if (push != null && push.optLong("time") <= now
					&& PluginContext.store.getInt("push_shown_" + push.optString("id")) == 0) {
				return push;
			}
		}
		return null;
	}

	public static void showPush(Context context) {
		JSONObject push = instance.due();
		if (push == null || !AdConfig3.pushEnabled) {
			return;
		}
		String id = push.optString("id");
		// The flag is stored before the notification is built, so if posting fails the push is
		// still not offered again.
		PluginContext.store.putInt("push_shown_" + id, 1);

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
		}
		intent.putExtra("push_intent_click", true);
		// The request code comes from the id, and FLAG_UPDATE_CURRENT makes a repeat for the same
		// id reuse the PendingIntent with fresh extras. FLAG_IMMUTABLE keeps the intent from being
		// changed by its receiver.
		PendingIntent pending = PendingIntent.getActivity(context, id.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist only from Android 8. Creating the channel again with the
		// same id does not make a second one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("sellevio_push", "Push",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "sellevio_push");
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		// An app without its own icon falls back to the platform's default app icon, because a
		// notification needs a small icon.
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
				.setContentTitle(push.optString("title"))
				.setContentText(push.optString("content"))
				.setContentIntent(pending)
				.setAutoCancel(true);
		// The notification id matches the request code, so ids with equal hash codes replace each
		// other's notification.
		manager.notify(id.hashCode(), builder.build());
	}
}
