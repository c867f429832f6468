/*
 * Robolectric tests of the gating and failure rules of self ads: data that blocks ad types,
 * network loss, empty data, repeated wall visits, icon refresh intervals, and clicks with no
 * listener set.
 */
package com.sellevio.utils.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sellevio.utils.plugin.PluginSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** adCtrl, empty caches, offline loads, reopened walls, icon refresh and listener-less clicks. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdRulesTest {

	/**
	 * None of the show calls may start an activity, and the exit request must report No Fill to
	 * its listener instead.
	 */
	static void assertNothingShows() {
		SelfAgent.showOffer(0, null);
		SelfAgent.showOfferTask(1);
		SelfAgent.showMore();
		assertNull(SelfAds.started());
		SelfAdPagesTest.Exit exit = new SelfAdPagesTest.Exit();
		SelfAgent.showExit(SelfAds.activity(), exit);
		assertNull(SelfAds.started());
		assertEquals(Arrays.asList("error:No Fill"), exit.heard);
	}

	@Test
	public void typesTheGateHoldsBackAnswerFalseAndShowNothing() throws Exception {
		// The check answer blocks every self-ad type, so every query below must come back false or
		// null.
		SelfAds.start(SelfAds.data("check", "{\"result\":true,\"block\":"
				+ "[\"offer\",\"more\",\"push\",\"native\",\"selfnative\",\"icon\",\"interstitial\"]}"));
		assertFalse(SelfAgent.hasOffer(0, true, null));
		assertFalse(SelfAgent.hasMore());
		assertFalse(SelfAgent.hasPush());
		assertFalse(SelfAgent.hasIcon());
		assertFalse(SelfAgent.hasTask("popwindow"));
		assertFalse(InterstitialAd.hasInterstitial("home"));
		assertNull(SelfAgent.getNativeAdData("home"));
		assertNull(SelfAgent.getSelfNativeAdData(null, 3));
		assertNothingShows();

		// Restarting with data that only hides the offer item turns offers off while more apps
		// stay available.
		SelfAds.start(SelfAds.data("self/items/offer", "{\"show\":false}"));
		assertFalse(SelfAgent.hasOffer());
		assertTrue(SelfAgent.hasMore());
	}

	@Test
	public void offlineTheGateIsSkippedAndLoadsFailWithNetworkError() throws Exception {
		SelfAds.start(SelfAds.data("check", "{\"result\":true,\"block\":[\"offer\"]}"));
		// With the network off, the block list is ignored, so the blocked offer still counts as
		// present.
		PluginSettings.netEnabled = false;
		assertTrue(SelfAgent.hasOffer());
		NativeAdView view = new NativeAdView(SelfAds.activity());
		SelfAds.Heard heard = new SelfAds.Heard();
		view.setAdListener(heard);
		view.loadAd();
		// The load fails with Network Error, and that is the only event heard.
		assertEquals(Arrays.asList("error:Network Error"), heard.events);
	}

	@Test
	public void withAnEmptyCacheNothingIsOfferedAndLoadsFailWithNoFill() throws Exception {
		// Empty JSON leaves every cache empty.
		SelfAds.start("{}");
		assertFalse(SelfAgent.hasOffer());
		assertFalse(SelfAgent.hasMore());
		assertFalse(SelfAgent.hasPush());
		assertFalse(SelfAgent.hasIcon());
		assertFalse(SelfAgent.hasFollowTask());
		// Here the native getters return empty results rather than null.
		assertTrue(SelfAgent.getNativeAdData().isEmpty());
		assertTrue(SelfAgent.getSelfNativeAdData("home", 3).isEmpty());
		assertNothingShows();

		SelfAds.Heard heard = new SelfAds.Heard();
		BannerAdView banner = new BannerAdView(SelfAds.activity());
		banner.setAdListener(heard);
		banner.loadAd();
		InterstitialAd interstitial = new InterstitialAd();
		interstitial.setAdListener(heard);
		interstitial.loadAd();
		assertFalse(banner.isReady());
		// Both loads fail with No Fill, and the banner is not ready.
		assertEquals(Arrays.asList("error:No Fill", "error:No Fill"), heard.events);
	}

	@Test
	public void theOfferWallStillReportsAfterItsFirstClose() throws Exception {
		SelfAds.start();
		SelfAds.Heard heard = new SelfAds.Heard();
		OfferAd.getInstance().setAdListener(heard);
		// Two full visits must each give the same three events, which shows the listener stays
		// attached after the first close.
		for (int i = 0; i < 2; i++) {
			SelfAgent.showOffer(0, null);
			Intent intent = SelfAds.started();
			ActivityController<AdActivity> page = Robolectric.buildActivity(AdActivity.class, intent).setup();
			SelfAds.js(page.get(), "OfferBridge://offer/getOfferDatas");
			SelfAds.js(page.get(), "OfferBridge://offer/gotoMarket?1");
			// Destroying the page ends the visit before the next iteration.
			page.pause().stop().destroy();
			SelfAds.idle();
		}
		assertEquals(Arrays.asList("clicked", "loaded", "closed", "clicked", "loaded", "closed"), heard.events);
	}

	@Test
	public void theIconRefreshesAtTheConfiguredIntervalAndNeverAtZero() throws Exception {
		SelfAds.start(SelfAds.data("self/items/icon", "{\"refresh\":45}"));
		IconAdView view = new IconAdView(SelfAds.activity());
		// Running the refresh task directly applies the configured interval: 45 seconds becomes
		// 45000 ms.
		view.runnable.run();
		assertEquals(45000, view.refreshTime);

		// The same view picks up the new data; an interval of zero falls back to 30000 ms.
		SelfAds.start(SelfAds.data("self/items/icon", "{\"refresh\":0}"));
		view.runnable.run();
		assertEquals(30000, view.refreshTime);
	}

	@Test
	public void aClickOnANativeAdViewWithoutListenerIsStillReported() throws Exception {
		SelfAds.start();
		Activity activity = SelfAds.activity();
		SelfAgent.onCreate(activity);
		NativeAdView view = new NativeAdView(activity);
		view.loadAd();
		SelfAds.idle();
		// No listener is set, yet the click is still reported.
		view.getChildAt(0).performClick();
		assertEquals(Arrays.asList("4:2:com.example.puzzle"), SelfAds.reported());
	}
}
