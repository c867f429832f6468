/*
 * Shows offer tasks from AdDataCache, filtered by type, placement and coins, as a pick list or as
 * a single-task dialog. Choosing a task goes through start(), which opens the ad and reports the
 * click. When no usable activity is given, the request is kept in pending and replayed by
 * selfOnResume, which the host calls from its activities' onResume.
 */
package com.sellevio.utils.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.sellevio.utils.R;
import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Offer tasks in native dialogs (PluginSettings.offerMode == 1): a task list, or one task.
 * A dialog asked for while no activity is showing appears when the next one resumes.
 */
public class TaskAgent {

	/**
	 * Holds only the latest deferred request; a second deferral replaces the first.
	 */
	static Consumer<Activity> pending;

	/** Tasks of a type (0: all) for a placement (null: any); coin offers only when coins is true. */
	static List<SelfAdData> tasks(int offerType, boolean coins, String placement) {
		List<SelfAdData> result = new ArrayList<SelfAdData>();
		for (SelfAdData task : AdDataCache.getOfferList(offerType)) {
			// A null placement matches every task; with coins true, tasks paying zero or less are
			// dropped.
			if ((placement == null || placement.equals(task.placement)) && (!coins || task.coins > 0)) {
				result.add(task);
			}
		}
		return result;
	}

	public static boolean hasData(int offerType, boolean coins, String placement) {
		return !tasks(offerType, coins, placement).isEmpty();
	}

	public static void showTaskList(final Activity activity, final int offerType, final String tag) {
		if (activity == null || activity.isFinishing()) {
			// The lambda captures the arguments, so the same call is repeated with the resumed
			// activity.
			pending = a -> showTaskList(a, offerType, tag);
			return;
		}
		final List<SelfAdData> list = tasks(offerType, true, null);
		String[] rows = new String[list.size()];
		for (int i = 0; i < rows.length; i++) {
			// Coins are scaled by the currency and then truncated, e.g. 15 coins at a rate of 1.5
			// show as +22.
			rows[i] = list.get(i).title + (AdConfig3.offerShowCoins
					? "  +" + (int) (list.get(i).coins * AdConfig3.coinCurrency) + " " + AdConfig3.coinUnit : "");
		}
		new AlertDialog.Builder(activity).setTitle(R.string.sellevio_offer_tip)
				.setItems(rows, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The tag reaches start() and is reported as the page of the click.
						start(activity, list.get(which), tag);
					}
				}).show();
	}

	public static void showTaskByDialog(Activity activity, int showType, String placement) {
		showTaskByDialog(activity, showType, placement, null);
	}

	/** mode "coins" adds the task's coins to the message. */
	public static void showTaskByDialog(final Activity activity, final int showType, final String placement, final String mode) {
		if (activity == null || activity.isFinishing()) {
			pending = a -> showTaskByDialog(a, showType, placement, mode);
			return;
		}
		List<SelfAdData> list = tasks(showType, false, placement);
		// When no task matches, nothing is shown and nothing is reported.
		if (list.isEmpty()) {
			return;
		}
		// Only the first matching task is offered.
		final SelfAdData task = list.get(0);
		// Offer-specific text wins when it is non-empty; otherwise the general description is
		// used.
		String message = !TextUtils.isEmpty(task.offer_ldesc) ? task.offer_ldesc : task.ldesc;
		if ("coins".equals(mode)) {
			message = activity.getString(R.string.sellevio_offer_tip_earn) + " "
					+ (int) (task.coins * AdConfig3.coinCurrency) + " " + AdConfig3.coinUnit + "\n" + message;
		}
		new AlertDialog.Builder(activity)
				.setTitle(!TextUtils.isEmpty(task.offer_title) ? task.offer_title : task.title)
				.setMessage(message)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.sellevio_start_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						start(activity, task, placement);
					}
				}).show();
		// The show is reported only when the data agent is present, and only after the dialog is
		// shown.
		if (AdConfig3.dataAgentFound) {
			AdEventReporter.report(AdConfig2.OFFER_PLACEMENT_ID, placement, AdEventReporter.SHOW, task);
		}
	}

	public static void selfOnResume(Activity activity) {
		// pending is cleared before running, so a request that defers again, for example because
		// this activity is finishing, stays queued instead of being lost.
		Consumer<Activity> show = pending;
		pending = null;
		if (show != null) {
			show.accept(activity);
		}
	}

	static void start(Activity activity, SelfAdData task, String page) {
		// Stamps the task with its start time in milliseconds and copies icon into res before the
		// ad is opened.
		task.res = task.icon;
		task.taskStartTime = System.currentTimeMillis();
		AdClickHandler.openAd(activity, task, AdConfig2.OFFER_PLACEMENT_ID);
		if (AdConfig3.dataAgentFound) {
			AdEventReporter.report(AdConfig2.OFFER_PLACEMENT_ID, page, AdEventReporter.CLICK, task);
		}
	}
}
