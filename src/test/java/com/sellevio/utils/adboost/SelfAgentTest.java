/*
 * Robolectric tests of the SelfAgent work that needs no page, each starting from SelfAds.start so
 * statics and singletons are fresh. They cover onCreate adding a view layer and writing page
 * files, online params and check controls read from the app data, push notifications and the
 * interstitial used when push is off, task rewards paid after an install, and the broadcasts for
 * referrer launches, connectivity reloads and package installs. waitFor polls for work that
 * finishes off the main thread and posts back to it.
 */
package com.sellevio.utils.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import com.sellevio.stub.backend.BackendServer;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The SelfAgent jobs that need no page: start, params and controls, push, rewards, broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class SelfAgentTest {

	/**
	 * Checks up to 200 times, 10 ms apart (about two seconds), running due main-looper tasks
	 * between checks so results posted from background threads are delivered; if the condition
	 * still fails, assertTrue fails the test.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			SelfAds.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startAddsTheIconLayerInstallsThePagesAndReadsTheAppData() throws Exception {
		SelfAds.start();
		Activity activity = SelfAds.activity();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int children = decor.getChildCount();

		SelfAgent.onCreate(activity);
		// onCreate adds exactly one view to the decor, and onDestroy takes that same one away
		// again further down.
		assertEquals(children + 1, decor.getChildCount());
		assertTrue(PluginContext.store.getLong("last_app_start_time") > 0);
		// Each page file is looked up inside the directory named by AdConfig3.userId, which start
		// cleared and onCreate must have set again.
		for (String page : PageFiles.PAGES) {
			assertTrue(page, new File(AdConfig3.userId, page).length() > 0);
		}
		assertEquals("Hello", SelfAgent.getOnlineParam("welcome_text"));

		SelfAgent.onResume(activity);
		SelfAgent.onDestroy(activity);
		assertEquals(children, decor.getChildCount());
	}

	@Test
	public void onlineParamsAndControlsComeFromTheAppData() throws Exception {
		// The check object is replaced whole: the no-argument getCheckCtrl reads check_ctrl, the
		// one-argument form reads the named key, and getCheckResult reads result.
		SelfAds.start(SelfAds.data("check", "{\"result\":true,\"check_ctrl\":true,\"gift_ctrl\":false}"));
		assertEquals("Hello", SelfAgent.getOnlineParam("welcome_text"));
		assertNull(SelfAgent.getOnlineParam("missing"));
		assertTrue(SelfAgent.getCheckCtrl());
		assertFalse(SelfAgent.getCheckCtrl("gift_ctrl"));
		assertTrue(SelfAgent.getCheckResult());

		// With the sample data as it stands, both the control and the result read false.
		SelfAds.start();
		assertFalse(SelfAgent.getCheckCtrl());
		assertFalse(SelfAgent.getCheckResult());
	}

	@Test
	public void aDuePushBecomesOneNotificationAndTheOptAdShowsWithoutPushData() throws Exception {
		Application app = SelfAds.start();
		assertTrue(SelfAgent.hasPush());
		// While a push is due, showPush opens no activity; the notification comes only from
		// PushAd.showPush.
		SelfAgent.showPush(app);
		assertNull(SelfAds.started());

		PushAd.showPush(app);
		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// Discards any start intent the first push left, so the check further down sees only what
		// later calls start.
		SelfAds.started();
		PushAd.showPush(app);
		// Repeated calls post no second notification; the count stays at one.
		PushAd.showPush(app);
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
		// The notification's content intent carries push_intent_click set to true.
		assertTrue(shadowOf(shown.get(0).contentIntent).getSavedIntent().getBooleanExtra("push_intent_click", false));

		// With the push item switched off there is no push, and showPush opens AdActivity as an
		// interstitial instead.
		SelfAds.start(SelfAds.data("self/items/push", "{\"show\":false}"));
		assertFalse(SelfAgent.hasPush());
		SelfAgent.showPush(app);
		Intent opt = SelfAds.started();
		assertEquals(AdActivity.AdType.INTERSTITAL, opt.getSerializableExtra("view_type"));
	}

	@Test
	public void aSwitchedOffPushStaysSilentAndTheChoiceOutlivesTheProcess() throws Exception {
		Application app = SelfAds.start();
		SelfAgent.setPushEnable(false);
		PushAd.showPush(app);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());

		// Setting the flag back in memory and rerunning onCreate proves the off choice is stored
		// and read back on a new start.
		AdConfig3.pushEnabled = true;
		SelfAds.newProcess();
		SelfAgent.onCreate(SelfAds.activity());
		assertFalse(AdConfig3.pushEnabled);
	}

	@Test
	public void aStartedTaskIsRewardedOnceItsAppIsInstalled() throws Exception {
		SelfAds.start();
		assertTrue(SelfAgent.hasTask("popwindow"));
		assertTrue(SelfAgent.hasFollowTask());
		List<String> rewards = new ArrayList<>();
		SelfAgent.setTaskActivedListener((pkg, coins) -> rewards.add(pkg + ":" + coins));
		Activity activity = SelfAds.activity();
		SelfAgent.onCreate(activity);

		// Clicking the first popwindow task opens the market page of the task's app, and no reward
		// is paid while that app is missing.
		SelfAgent.clickTask("popwindow", 0);
		assertEquals("market://details?id=com.example.farm", SelfAds.started().getDataString());
		SelfAgent.exeActiveTaskReward();
		assertTrue(rewards.isEmpty());

		SelfAds.install("com.example.farm");
		// After the install, onResume runs before the reward check, as it would when the user
		// returns; the reward is then paid once, 50 coins for com.example.farm.
		SelfAgent.onResume(activity);
		SelfAgent.exeActiveTaskReward();
		assertEquals(Arrays.asList("com.example.farm:50"), rewards);

		List<String> other = new ArrayList<>();
		// A second click on the rewarded task pays nothing, even to a listener passed in directly.
		SelfAgent.clickTask("popwindow", 0);
		SelfAgent.exeActiveTaskReward((pkg, coins) -> other.add(pkg));
		assertTrue(other.isEmpty());
	}

	@Test
	public void broadcastsReachTheReferrerHandler() throws Exception {
		Application app = SelfAds.start();
		SelfAds.install("com.example.space");
		ComponentName main = new ComponentName("com.example.space", "com.example.space.Main");
		// The package gets a main activity with a launcher filter, so the referrer handler can
		// find something to start.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

		// The broadcast names this app's own package, and selfAdData holds the target package and
		// page.
		app.sendBroadcast(new Intent("com.android.app.START_REFERRER")
				.putExtra("packageName", app.getPackageName())
				.putExtra("selfAdData", "{\"pkgname\":\"com.example.space\",\"page\":\"home\"}"));
		SelfAds.idle();
		assertEquals(main, SelfAds.started().getComponent());

		File doc = File.createTempFile("app-data", ".json");
		// The local backend serves the sample data with one changed param, and the connectivity
		// broadcast makes the library fetch it again from PluginSettings.host.
		Files.write(doc.toPath(), SelfAds.data("self/params", "{\"welcome_text\":\"Hi again\"}").getBytes(StandardCharsets.UTF_8));
		BackendServer backend = new BackendServer(0, doc.getPath());
		PluginSettings.host = backend.url();
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// The fetch finishes off the main thread, so the new param is polled for instead of read
		// once.
		waitFor(() -> "Hi again".equals(SelfAgent.getOnlineParam("welcome_text")));
		// The host is cleared and the server stopped, so nothing later reaches a dead address.
		PluginSettings.host = null;
		backend.stop();

		// The more list has two apps before the install; once com.example.words is recorded as
		// installed, it drops to one.
		assertEquals(2, AdDataCache.getAdList("more").size());
		SelfAds.install("com.example.words");
		// Robolectric's manifest receivers match on the action alone, so the package is left out
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
		SelfAds.idle();
		// The package set is filled off the main thread, so it is polled for.
		waitFor(() -> PluginSettings.installedPackages.contains("com.example.words"));
		assertEquals(1, AdDataCache.getAdList("more").size());
	}
}
