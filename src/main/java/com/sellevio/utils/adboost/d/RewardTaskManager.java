/*
 * Pays offer rewards from the click record AdClickHandler keeps in the store, a JSON object keyed
 * by package name. Each run removes every package that is now installed and pays coins only for
 * clicks whose adtype is "offer". Other clicks are dropped without payment. Nothing runs until
 * init has been called and a listener is available.
 */
package com.sellevio.utils.adboost.d;

import android.text.TextUtils;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.ActiveListener;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rewards offer tasks: an offer clicked while its app was missing (AdClickHandler's record) whose
 * app is installed now earns its coins once, through the given listener or SelfAgent's.
 */
public class RewardTaskManager {

	private static boolean started;

	public static void init() {
		started = true;
	}

	/**
	 * Synchronized so two calls cannot read the same record and pay a package twice.
	 */
	public static synchronized void execute(ActiveListener listener) {
		// An explicit listener wins; otherwise SelfAgent.activeListener is used.
		ActiveListener target = listener != null ? listener : SelfAgent.activeListener;
		// Before init, or with no listener, the record is left untouched for a later call.
		if (!started || target == null) {
			return;
		}
		try {
			String stored = PluginContext.store.getString(AdClickHandler.CLICKS_KEY);
			if (TextUtils.isEmpty(stored)) {
				return;
			}
			JSONObject clicks = new JSONObject(stored);
			List<String> done = new ArrayList<String>();
			for (Iterator<String> it = clicks.keys(); it.hasNext();) {
				String pkg = it.next();
				JSONObject click = clicks.getJSONObject(pkg);
				if (AdClickHandler.isInstalled(PluginContext.context, pkg)) {
					done.add(pkg);
					if (AdConfig2.OFFER_PLACEMENT_ID.equals(click.optString("adtype"))) {
						// Coins are scaled by coinCurrency and truncated: 1.5 coins at currency 10
						// gives 15, and 0.25 at 10 gives 2. A missing coins value pays 0.
						target.onTaskActived(pkg, (int) (click.optDouble("coins", 0) * AdConfig3.coinCurrency));
					}
				}
			}
			// Removed after the key loop rather than inside it, so the keys iterator is not
			// disturbed.
			for (String pkg : done) {
				clicks.remove(pkg);
			}
			// On an exception before this line the stored record stays as it was.
			PluginContext.store.putString(AdClickHandler.CLICKS_KEY, clicks.toString());
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
