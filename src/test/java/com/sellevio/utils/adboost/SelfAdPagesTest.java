/*
 * Robolectric tests that request each self-ad page and check the AdActivity intent it launches.
 * Each test then opens that activity and drives its bridge through JS URLs. It asserts what the
 * page loads, returns and launches, and what the listeners and reporter hear.
 */
package com.sellevio.utils.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sellevio.utils.adboost.listener.ExitListener;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs that open AdActivity: offer wall, offer task, more apps, exit. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdPagesTest {

	/**
	 * Returns the URL last loaded into the page's WebView, read through the Robolectric shadow.
	 */
	static String lastUrl(Activity page) {
		return shadowOf(SelfAds.web(page)).getLastLoadedUrl();
	}

	static ActivityController<AdActivity> open(Intent intent) {
		// setup() takes the activity through create, start and resume, and only then does the
		// helper idle.
		ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
		SelfAds.idle();
		return controller;
	}

	static void close(ActivityController<AdActivity> controller) {
		// Runs the teardown lifecycle and idles, so the listener's closed event can be asserted
		// afterwards.
		controller.pause().stop().destroy();
		SelfAds.idle();
	}

	@Test
	public void theOfferWallListsTheOffersOpensOneAndShowsATaskDetail() throws Exception {
		SelfAds.start();
		SelfAds.Heard heard = new SelfAds.Heard();
		OfferAd.getInstance().setAdListener(heard);
		assertTrue(SelfAgent.hasOffer());

		SelfAgent.showOffer(0, "home");
		Intent intent = SelfAds.started();
		assertEquals(AdActivity.AdType.OFFER, intent.getSerializableExtra("view_type"));
		ActivityController<AdActivity> controller = open(intent);
		AdActivity page = controller.get();
		// The wall is loaded from a file URL rooted at the user id.
		assertEquals("file:///" + AdConfig3.userId + "/offerwall.htm", lastUrl(page));

		// The returned list keeps the offer order, so index 0 in the calls below is the first
		// offer, Farm Day.
		JSONArray offers = new JSONObject(SelfAds.js(page, "OfferBridge://offer/getOfferDatas")).getJSONArray("list");
		assertEquals(2, offers.length());
		assertEquals("Farm Day", offers.getJSONObject(0).getString("title"));
		assertEquals(50, offers.getJSONObject(0).getInt("coins"));

		// The number after '?' selects an offer by its index in that list; index 0 opens Farm
		// Day's market page.
		SelfAds.js(page, "OfferBridge://offer/gotoMarket?0");
		SelfAds.idle();
		assertEquals("market://details?id=com.example.farm", SelfAds.started().getDataString());

		// The task detail replaces the wall inside the same page, which must stay open.
		SelfAds.js(page, "OfferBridge://offer/gotoTaskDetial?1");
		assertTrue(lastUrl(page).endsWith("/taskdetail.htm"));
		JSONObject detail = new JSONObject(SelfAds.js(page, "OfferBridge://offer/getTaskDetailData"));
		assertEquals("Follow us", detail.getString("title"));
		assertEquals("Earn 20", detail.getString("offerTipEarn"));
		assertFalse(page.isFinishing());

		close(controller);
		// The click is heard before loaded, and closed comes only after the page is destroyed.
		assertEquals(Arrays.asList("clicked", "loaded", "closed"), heard.events);
	}

	@Test
	public void anOfferTaskOpensItsDetailPageWithTheCoinSettings() throws Exception {
		SelfAds.start();
		// Currency and unit are set before the task is requested, so the detail data reflects
		// them.
		SelfAgent.setCoinCurrency(2f);
		SelfAgent.setCoinUnit("gems");
		SelfAgent.showOfferTask(1);
		Intent intent = SelfAds.started();
		assertEquals(AdActivity.AdType.OFFER_DETAIL, intent.getSerializableExtra("view_type"));
		// The requested task type travels in the intent as ad_task_type.
		assertEquals(1, intent.getIntExtra("ad_task_type", 0));
		AdActivity page = open(intent).get();

		JSONObject detail = new JSONObject(SelfAds.js(page, "OfferBridge://offer/getTaskDetailData"));
		assertEquals(1, detail.getInt("showTaskTitle"));
		assertEquals("Play Farm Day", detail.getString("title"));
		assertEquals("Earn 100", detail.getString("offerTipEarn"));
		assertEquals("gems", detail.getString("offerCoins"));

		SelfAds.js(page, "OfferBridge://offer/gotoFollow");
		assertEquals("market://details?id=com.example.farm", SelfAds.started().getDataString());
		SelfAds.js(page, "OfferBridge://offer/exit");
		// The exit call finishes the page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void theMoreWallListsTheAppsAndAClickOpensAndRecordsIt() throws Exception {
		SelfAds.start();
		SelfAds.Heard heard = new SelfAds.Heard();
		MoreAd.getInstance().setAdListener(heard);
		assertTrue(SelfAgent.hasMore());

		SelfAgent.onCreate(SelfAds.activity());
		SelfAgent.showMore();
		Intent intent = SelfAds.started();
		assertEquals(AdActivity.AdType.MORE, intent.getSerializableExtra("view_type"));
		ActivityController<AdActivity> controller = open(intent);
		AdActivity page = controller.get();
		assertTrue(lastUrl(page).endsWith("/morewall.htm"));

		JSONObject more = new JSONObject(SelfAds.js(page, "MoreBridge://more/getMoreDatas"));
		assertEquals("More Games", more.getString("moreTitle"));
		assertEquals(2, more.getJSONArray("list").length());

		SelfAds.js(page, "MoreBridge://more/gotoMarket?1");
		SelfAds.idle();
		// This app's link is an http URL and is launched as it is, not as a market link.
		assertEquals("http://127.0.0.1:8080/words", SelfAds.started().getDataString());
		// The click is also recorded by package in the persistent store.
		assertTrue(PluginContext.store.getString("self_clicks").contains("com.example.words"));
		close(controller);
		assertEquals(Arrays.asList("clicked", "loaded", "closed"), heard.events);
		// Three entries reach the reporter, and only the middle one carries the clicked app's
		// package.
		assertEquals(Arrays.asList("7:1:", "7:2:com.example.words", "7:4:"), SelfAds.reported());
	}

	/**
	 * Records each ExitListener call as a string in call order, with errors carrying their
	 * message.
	 */
	static class Exit implements ExitListener {
		final List<String> heard = new ArrayList<>();

		public void onAdLoaded() {
			heard.add("loaded");
		}

		public void onExit() {
			heard.add("exit");
		}

		public void onNo() {
			heard.add("no");
		}

		public void onAdClicked() {
			heard.add("clicked");
		}

		public void onAdError(String message) {
			heard.add("error:" + message);
		}
	}

	@Test
	public void theExitPageShowsOnceAndTheListenerHearsExit() throws Exception {
		SelfAds.start();
		Activity activity = SelfAds.activity();
		Exit listener = new Exit();
		SelfAgent.showExit(activity, listener);
		Intent intent = SelfAds.started();
		assertTrue(intent.getBooleanExtra("exit", false));
		AdActivity page = open(intent).get();
		// The exit flow uses the interstitial page.
		assertTrue(lastUrl(page).endsWith("/interstitial.htm"));

		JSONObject ad = new JSONObject(SelfAds.js(page, "InterstitialBridge://interstitial/getAdData"));
		assertTrue(ad.getBoolean("exit"));
		assertEquals("Space Run", ad.getString("title"));
		SelfAds.js(page, "InterstitialBridge://interstitial/exit");
		SelfAds.idle();
		// Choosing exit tells the listener and finishes the page.
		assertEquals(Arrays.asList("loaded", "exit"), listener.heard);
		assertTrue(page.isFinishing());

		SelfAgent.showExit(activity, listener);
		// A second request after an exit starts no page, so the exit ad shows only once.
		assertNull(SelfAds.started());
	}

	@Test
	public void theExitPageAnswersNoAndClicks() throws Exception {
		SelfAds.start();
		Exit listener = new Exit();
		SelfAgent.showExit(SelfAds.activity(), listener);
		Intent intent = SelfAds.started();
		ActivityController<AdActivity> first = open(intent);
		SelfAds.js(first.get(), "InterstitialBridge://interstitial/no");
		close(first);

		// The same intent is reopened to test the other answer; loaded is heard only once across
		// both pages.
		ActivityController<AdActivity> second = open(intent);
		SelfAds.js(second.get(), "InterstitialBridge://interstitial/click");
		SelfAds.idle();
		assertEquals("market://details?id=com.example.space", SelfAds.started().getDataString());
		assertEquals(Arrays.asList("loaded", "no", "clicked"), listener.heard);
	}
}
