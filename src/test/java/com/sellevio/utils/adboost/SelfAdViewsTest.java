/*
 * Robolectric tests of the data and views that apps embed. They cover native ad data and
 * NativeAdView, and the floating icon placed on the activity window. Banner, interstitial and icon
 * views are also covered. Each is checked for what it shows and launches, and for what it tells
 * its listener.
 */
package com.sellevio.utils.adboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellevio.utils.R;
import com.sellevio.utils.adboost.model.NativeAdData;
import com.sellevio.utils.plugin.PluginSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Self native ads, the floating icon, and the views apps embed. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdViewsTest {

	@Test
	public void nativeAdsComeAsDataAndNativeAdViewShowsAndClicksOne() throws Exception {
		SelfAds.start();
		NativeAdData data = SelfAgent.getNativeAdData();
		assertEquals("Puzzle Go", data.getTitle());
		assertEquals("http://127.0.0.1:8080/img/puzzle_l.png", data.getImageUrl());
		// A placement narrows the list: home gives one ad, and null gives both.
		assertEquals(1, SelfAgent.getSelfNativeAdData("home", 5).size());
		assertEquals(2, SelfAgent.getSelfNativeAdData(null, 5).size());

		// A local placeholder file serves as the image, so caching can finish without a server.
		String image = "file://" + new File("src/main/res/drawable/sellevio_placeholder.png").getAbsolutePath();
		SelfAds.start(SelfAds.data("self/ads/native", "[{\"title\":\"Puzzle Go\",\"pkgname\":\"com.example.puzzle\","
				+ "\"images\":[{\"type\":\"l\",\"imgurl\":\"" + image + "\"}]}]"));
		// Waits until the image is cached at the path that buildPath derives from its file name.
		SelfAgentTest.waitFor(() -> new File(PluginSettings.buildPath(PluginSettings.imageCacheDir, image)).isFile());
		Activity activity = SelfAds.activity();
		SelfAgent.onCreate(activity);
		NativeAdView view = new NativeAdView(activity);
		SelfAds.Heard heard = new SelfAds.Heard();
		view.setAdListener(heard);
		view.loadAd();
		SelfAds.idle();
		assertTrue(view.isReady());
		assertEquals("Puzzle Go", ((TextView) view.findViewById(R.id.sellevio_adTitle)).getText().toString());
		ImageView media = view.findViewById(R.id.sellevio_adMedia);
		// The media image is set asynchronously, so the test waits for it.
		SelfAgentTest.waitFor(() -> media.getDrawable() != null);
		view.showAd();
		view.findViewById(R.id.sellevio_adAction).performClick();
		assertEquals("market://details?id=com.example.puzzle", SelfAds.started().getDataString());
		assertEquals(Arrays.asList("loaded", "clicked"), heard.events);
		// Two entries reach the reporter, and both carry the ad's package.
		assertEquals(Arrays.asList("4:1:com.example.puzzle", "4:2:com.example.puzzle"), SelfAds.reported());
	}

	static IconAdView icon(Activity activity) {
		// The icon sits in the last child of the window's decor view; an empty layer means no icon
		// is shown.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup layer = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
		return layer.getChildCount() == 0 ? null : (IconAdView) layer.getChildAt(0);
	}

	@Test
	public void theIconShowsAtTheGivenPlaceAndSizeClicksAndHides() throws Exception {
		SelfAds.start();
		Activity activity = SelfAds.activity();
		SelfAgent.onCreate(activity);
		assertTrue(SelfAgent.hasIcon());
		List<String> clicks = new ArrayList<>();

		SelfAgent.showIcon(activity, 10, 20, 100, 120, () -> clicks.add("icon"));
		IconAdView icon = icon(activity);
		// Width and height are applied as given.
		assertEquals(100, icon.getLayoutParams().width);
		assertEquals(120, icon.getLayoutParams().height);
		assertEquals(10f, icon.getTranslationX(), 0f);
		// x maps to translationX as it is, while y is negated, so 20 becomes -20.
		assertEquals(-20f, icon.getTranslationY(), 0f);
		SelfAds.idle();

		SelfAgent.showIcon(activity, 30, 40, 50, 60, () -> clicks.add("icon"));
		// A second showIcon reuses the same view and only updates its size and position.
		assertEquals(icon, icon(activity));
		assertEquals(50, icon.getLayoutParams().width);
		assertEquals(30f, icon.getTranslationX(), 0f);
		assertEquals(-40f, icon.getTranslationY(), 0f);

		// iconClick runs the app's callback and opens the icon's app.
		SelfAgent.iconClick();
		assertEquals(Arrays.asList("icon"), clicks);
		assertEquals("market://details?id=com.example.space", SelfAds.started().getDataString());
		// Hiding removes the view from the layer.
		SelfAgent.hideIcon(activity);
		assertNull(icon(activity));
	}

	@Test
	public void bannerInterstitialAndIconViewsLoadShowAndTellTheirListener() throws Exception {
		SelfAds.start();
		Activity activity = SelfAds.activity();
		BannerAdView banner = new BannerAdView(activity);
		SelfAds.Heard bannerHeard = new SelfAds.Heard();
		banner.setAdListener(bannerHeard);
		banner.setAdSize(AdSize2.BANNER);
		banner.loadAd();
		assertTrue(banner.isReady());
		banner.showAd();
		// Clicking the banner's first child opens the advertised app.
		banner.getChildAt(0).performClick();
		assertEquals("market://details?id=com.example.words", SelfAds.started().getDataString());
		assertEquals(Arrays.asList("loaded", "clicked"), bannerHeard.events);

		assertTrue(InterstitialAd.hasInterstitial("home"));
		InterstitialAd interstitial = new InterstitialAd();
		SelfAds.Heard heard = new SelfAds.Heard();
		interstitial.setAdListener(heard);
		interstitial.loadAd();
		// show starts AdActivity for the placement; the show event is heard before clicked and
		// closed.
		interstitial.show("home");
		Intent intent = SelfAds.started();
		assertEquals(AdActivity.AdType.INTERSTITAL, intent.getSerializableExtra("view_type"));
		ActivityController<AdActivity> page = Robolectric.buildActivity(AdActivity.class, intent).setup();
		SelfAds.idle();
		SelfAds.js(page.get(), "InterstitialBridge://interstitial/click");
		// The page teardown produces the closed event.
		page.pause().stop().destroy();
		SelfAds.idle();
		assertEquals(Arrays.asList("loaded", "show", "clicked", "closed"), heard.events);

		IconAdView iconView = new IconAdView(activity);
		SelfAds.Heard iconHeard = new SelfAds.Heard();
		iconView.setAdListener(iconHeard);
		iconView.loadAd();
		// The icon view loads synchronously, so ready and loaded are seen without idling.
		assertTrue(iconView.isReady());
		assertEquals(Arrays.asList("loaded"), iconHeard.events);
	}
}
