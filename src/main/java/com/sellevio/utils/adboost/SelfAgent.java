/*
 * Static entry point that apps call from activity callbacks and UI code. onCreate runs one-time
 * setup per process (push flag, notification start, reward tasks, data module lookup), and
 * initData loads the stored config. The show and has methods gate each placement through adCtrl,
 * then route to TaskAgent or OfferAd by offerMode, or to MoreAd, AdManager, AdDataCache or
 * IconManager. Icon and exit-ad UI work is posted to the activity's UI thread.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sellevio.utils.common.CheckGate;
import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.listener.ExitListener;
import com.sellevio.utils.adboost.listener.IconAdListener;
import com.sellevio.utils.adboost.d.RewardTaskManager;
import com.sellevio.utils.adboost.model.AdConfigManager;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.NativeAdData;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.plugin.ActiveListener;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;
import com.sellevio.utils.task.TaskAgent;

import java.util.ArrayList;
import java.util.List;

public class SelfAgent {

	/**
	 * Guards the one-time block in onCreate; it is only ever set to true, so that block runs once
	 * per process.
	 */
	private static boolean isInit = false;

	public static ActiveListener activeListener;

	public static void onCreate(Activity activity) {
		if (!isInit) {
			isInit = true;

			PluginContext.store.putLong("last_app_start_time", System.currentTimeMillis());

			int pushEnable = PluginContext.store.getInt("app_push_enable");
			// setPushEnable stores 1 for on and 2 for off; a value of 0 or less leaves the default
			// true, so only an explicit choice overrides it.
			if (pushEnable > 0) {
				AdConfig3.pushEnabled = pushEnable == 1;
			}

			// check statup from notify
			Intent intent = activity.getIntent();
			if (intent != null) {
				// A missing extra gives false.
				AdConfig3.fromNotify = intent.getBooleanExtra("push_intent_click", false);
				Logger.log("from notify = " + AdConfig3.fromNotify);
			}

			RewardTaskManager.init();

			try {
				String packageName = SelfAgent.class.getPackage().getName();
				// For example "com.sellevio.utils.adboost" becomes
				// "com.sellevio.utils.data.DataAgent".
				if (ClassUtils.classExists(packageName.replace("adboost", "data.DataAgent"))) {
					AdConfig3.dataAgentFound = true;
				}
			} catch (Exception e) {
				// A failed lookup leaves dataAgentFound false, and onCreate carries on.
				Logger.logError(e);
			}

		}

		// Outside the one-time block, so icon setup runs for every activity's onCreate.
		IconManager.onCreate(activity);
	}

	/**
	 * Installs the pages once, then loads the self-ad config, the campaign and the push list from the
	 * stored app data.
	 */
	public static void initData(Context context) {

		String data = PluginContext.store.getString("last_app_data");

		// Installs only while no user id is set; the returned id becomes the user id, so later
		// calls skip the install.
		if (AdConfig3.userId == null) {
			AdConfig3.userId = PageFiles.install(PluginContext.context);
		}
		// The same stored string feeds AdConfigManager and then ConfigLoadTask, so the ad config
		// is loaded before the campaign and push data.
		AdConfigManager.load(data);
		new ConfigLoadTask().onCall();
	}

	public static void onResume(Activity activity) {
		// Runs the reward tasks with no listener, the same as exeActiveTaskReward().
		RewardTaskManager.execute(null);

		TaskAgent.selfOnResume(activity);
	}

	public static void onPause(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		IconManager.onDestroy(activity);
	}

	public static void setTaskActivedListener(ActiveListener listener) {
		activeListener = listener;
	}

	public static void showOffer(int offerType, String tag) {
		try {
			// Checks with coins true, so in task mode TaskAgent.hasData gets a null placement.
			// offerMode 1 shows the task list; any other mode shows the OfferAd.
			if (hasOffer(offerType, true)) {
				if (PluginSettings.offerMode == 1) {
					Logger.log("show taskList");
					TaskAgent.showTaskList(ActivityHolder.activity, offerType, tag);
				} else {
					OfferAd.getInstance().show(offerType);
				}
			} else {
				Logger.log("task !hasOffer");
			}
		} catch (Exception e) {
			Logger.logError("showOffer error", e);
		}

	}

	public static void showOfferTask() {
		SelfAgent.showOfferTask(0);
	}

	public static void showOfferTask(int showType) {
		SelfAgent.showOfferTask(showType, null);
	}

	public static void showOfferTask(int showType, String placement) {
		try {
			// Checks with coins false, so in task mode the popwindow placement is used for the
			// check whatever placement is given here.
			if (SelfAgent.hasOffer(showType, false)) {
				if (PluginSettings.offerMode == 1) {
					TaskAgent.showTaskByDialog(ActivityHolder.activity, showType, placement);
				} else {
					OfferAd.getInstance().showTask(showType);
				}
			}
		} catch (Exception e) {
			Logger.logError("showOffer error", e);
		}
	}

	public static void showOfferTask(int showType, String placement, String mode) {
		try {
			if (SelfAgent.hasOffer(showType, false)) {
				if (PluginSettings.offerMode == 1) {
					TaskAgent.showTaskByDialog(ActivityHolder.activity, showType, placement, mode);
				} else {
					OfferAd.getInstance().showTask(showType);
				}
			}
		} catch (Exception e) {
			Logger.logError("showOffer error", e);
		}
	}

	public static boolean hasOffer() {
		return SelfAgent.hasOffer(0);
	}

	public static boolean hasOffer(int offerType) {
		// adCtrl returning true means blocked, so every hasOffer overload answers false before
		// consulting any data.
		if (SelfAgent.adCtrl(AdConfig2.OFFER_PLACEMENT_ID, null)) {
			return false;
		}
		// offerMode 1 asks TaskAgent with the popwindow placement; any other value asks OfferAd.
		if (PluginSettings.offerMode == 1) {
			return TaskAgent.hasData(offerType, false, "popwindow");
		} else {
			return OfferAd.getInstance().hasOffer(offerType);
		}
	}

	public static boolean hasOffer(int offerType, boolean coins) {
		if (SelfAgent.adCtrl(AdConfig2.OFFER_PLACEMENT_ID, null)) {
			return false;
		}

		if (PluginSettings.offerMode == 1) {
			// coins true passes a null placement and coins false the popwindow placement; e.g.
			// hasOffer(2, false) asks TaskAgent.hasData(2, false, "popwindow").
			return TaskAgent.hasData(offerType, coins, !coins ? "popwindow" : null);
		} else {
			return OfferAd.getInstance().hasOffer(offerType);
		}
	}

	public static boolean hasOffer(int offerType, boolean coins, String placement) {
		if (SelfAgent.adCtrl(AdConfig2.OFFER_PLACEMENT_ID, null)) {
			return false;
		}

		if (PluginSettings.offerMode == 1) {
			return TaskAgent.hasData(offerType, coins, placement);
		} else {
			// The OfferAd path uses only the offer type, ignoring coins and placement.
			return OfferAd.getInstance().hasOffer(offerType);
		}
	}

	// //////// MORE

	public static void showMore() {
		try {
			if (SelfAgent.hasMore()) {
				MoreAd.getInstance().show();
			}
		} catch (Exception e) {
			Logger.logError("showMore error", e);
		}
	}

	/**
	 * Unlike the other has methods, this skips adCtrl and asks MoreAd directly.
	 */
	public static boolean hasMore() {
		return MoreAd.getInstance().hasMore();
	}

	// //////// PUSH

	public static void showPush(Context context) {
		try {
			// Returns early when hasPush is true, so the AdManager push is shown only when no
			// cached push ads exist or adCtrl blocks the push placement.
			if (SelfAgent.hasPush()) {
				return;
			}

			PushAd.showOptPush(context);
		} catch (Exception e) {
			Logger.logError("showPush error", e);
		}
	}

	public static boolean hasPush() {
		if (SelfAgent.adCtrl(AdConfig2.PUSH, null)) {
			return false;
		}

		return AdDataCache.hasAds(AdConfig2.PUSH);
	}

	// //////// PUSH TASK
	public static boolean hasFollowTask() {
		if (SelfAgent.adCtrl(AdConfig2.OFFER_PLACEMENT_ID, null)) {
			return false;
		}

		return AdDataCache.hasFollowTask();
	}
	
	public static boolean hasTask(String placement) {
		if (SelfAgent.adCtrl(AdConfig2.OFFER_PLACEMENT_ID, null)) {
			return false;
		}

		return AdDataCache.hasTaskData(placement);
	}

	public static void clickTask(String placement, int adType) {
		AdDataCache.clickTask(placement, adType);
	}

	// //////// EXTRA AD

	public static NativeAdData getNativeAdData() {
		return getNativeAdData(null);
	}

	public static NativeAdData getNativeAdData(String tag) {
		// A blocked placement yields null.
		if (SelfAgent.adCtrl(AdConfig2.NATIVE_PLACEMENT_ID, tag)) {
			return null;
		}

		// Otherwise a new NativeAdData is always returned, wrapping getSelfAd's result as it is.
		SelfAdData data = AdDataCache.getSelfAd(AdConfig2.NATIVE_PLACEMENT_ID);

		NativeAdData nativeAd = new NativeAdData();
		nativeAd.setSelfAdData(data, AdConfig2.NATIVE_PLACEMENT_ID);

		return nativeAd;
	}

	public static List<NativeAdData> getSelfNativeAdData(String tag, int limit) {
		// Stays null when SELF_NATIVE is blocked, while an allowed placement with no data gives an
		// empty list, so callers must tell the two apart.
		List<NativeAdData> adDatas = null;

		if (!SelfAgent.adCtrl(AdConfig2.SELF_NATIVE, null)) {
			List<SelfAdData> datas = AdDataCache.getSelfAds(tag, limit);

			adDatas = new ArrayList<NativeAdData>();
			if (datas != null) {
				for (SelfAdData adData : datas) {
					NativeAdData nativeAd = new NativeAdData();
					nativeAd.setSelfAdData(adData, AdConfig2.SELF_NATIVE);

					adDatas.add(nativeAd);
				}
			}
		}

		return adDatas;
	}

	public static boolean adCtrl(String placement, String page) {
		// Returns true to block. With no network it answers false and skips every other check, so
		// blocking, the check gate and config availability apply only when online.
		if (!PluginSettings.netEnabled) {
			Logger.log(placement + " page=" + page + " net connection is disabled");
			return false;
		}

		// Checks run in order and the first that blocks wins; e.g. a blocked context returns true
		// before CheckGate is consulted.
		if (PluginContext.isBlocked()) {
			return true;
		}

		if (CheckGate.check(placement, page, null)) {
			return true;
		}

		// Config availability is the last check, and only this case logs a warning.
		if (!AdConfigManager.getInstance().isAvailable(placement, null)) {
			Logger.logWarn(AdConfig2.LOG_TAG, placement, null, "can't show self Ad");
			return true;
		}

		return false;
	}

	// extra other

	public static void setOfferNotShowCoins() {
		// One-way: no method here sets offerShowCoins back to true.
		AdConfig3.offerShowCoins = false;
	}

	public static float getCoinCurrency() {
		return AdConfig3.coinCurrency;
	}

	public static void setCoinCurrency(float coinCurrency) {
		AdConfig3.coinCurrency = coinCurrency;
	}

	public static void setPushEnable(boolean enable) {
		AdConfig3.pushEnabled = enable;
		// Persists 1 for on and 2 for off, so onCreate's check can treat 0 or less as unset.
		PluginContext.store.putInt("app_push_enable", enable ? 1 : 2);
	}

	public static void setCoinUnit(String coinUnit) {
		AdConfig3.coinUnit = coinUnit;
	}

	public static String getOnlineParam(String key) {
		return AdConfigManager.getInstance().getParam(key);
	}

	public static boolean getCheckCtrl() {
		// Uses the check_ctrl key by default.
		return getCheckCtrl("check_ctrl");
	}

	public static boolean getCheckCtrl(String key) {
		return CheckGate.isOn(key);
	}

	public static boolean getCheckResult() {
		return CheckGate.result();
	}

	// task reward

	public static void exeActiveTaskReward(ActiveListener rewardListener) {
		RewardTaskManager.execute(rewardListener);
	}

	public static void exeActiveTaskReward() {
		RewardTaskManager.execute(null);
	}

	// icon ad
	public static void hideIcon(Activity activity) {
		// Posted to the UI thread because hiding changes views.
		activity.runOnUiThread(new HideIconTask());
	}

	public static void showIcon(Activity activity, final int x, final int y, final int width, final int height, IconAdListener listener) {
		try {
			// hasIcon is checked at call time, but the task is posted to the UI thread, so the
			// icon appears later.
			if (SelfAgent.hasIcon()) {
				activity.runOnUiThread(new ShowIconTask(activity, x, y, width, height, listener));
			}
		} catch (Exception e) {
			Logger.logError("showIcon error", e);
		}
	}

	public static boolean hasIcon() {
		return IconManager.getInstance().hasIcon();
	}

	public static void iconClick() {
		try {
			IconAdView.adClick();
		} catch (Exception e) {
			Logger.logError("iconClick error", e);
		}
	}

	public static void showExit(Activity activity, ExitListener listener) {
		Logger.log("hasShowExit=" + InterstitialAdManager.hasShowExit);

		// While hasShowExit is true nothing is posted and the listener is never called.
		if (!InterstitialAdManager.hasShowExit) {
			activity.runOnUiThread(new ShowExitTask(activity, listener));
		}
	}

}
