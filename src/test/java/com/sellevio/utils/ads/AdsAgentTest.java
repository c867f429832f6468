/*
 * Robolectric tests of AdsAgent's mediation, using four fake networks (interstitial, video,
 * native, banner) put straight into AdManager's static maps under the names CONFIG uses. start
 * stores CONFIG as the app data, registers the fakes, builds an activity and runs onCreate and
 * init, and init preloads every unit, so each fake's log begins with one load. The fakes fill or
 * fail at once through Log.load and record shows, hides and lifecycle calls, so tests check the
 * order of those calls and the events the app listener hears. reset puts the static flags back and
 * removes the fakes, as these statics outlive a test.
 */
package com.sellevio.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sellevio.utils.ads.adapter.AbstractAdController;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.adapter.AdUnit;
import com.sellevio.utils.ads.adapter.BannerAdapter;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.display.InterstitialManager;
import com.sellevio.utils.ads.display.NativeManager;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.ads.view.AdView;
import com.sellevio.utils.data.utils.AppInit;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The AdsAgent jobs, run with test networks registered in the pool as an SDK adapter would be. */
@RunWith(RobolectricTestRunner.class)
public class AdsAgentTest {
    /**
     * Each ad type has one network with its own ad id, and each type's default placement lists
     * just that network with weight 1, so any page name resolves to the one fake. The trailing %s
     * sits after the mediation object, so config() can add sibling keys such as check. The vungle
     * block is what the first test finds in AdGlobals and SharedStore.
     */
    static final String CONFIG = "{\"mediation\":{"
            + "\"networks\":{\"interstitial\":[{\"name\":\"tinter\",\"adId\":\"i1\"}],\"video\":[{\"name\":\"tvideo\",\"adId\":\"v1\"}],"
            + "\"native\":[{\"name\":\"tnative\",\"adId\":\"n1\"}],\"banner\":[{\"name\":\"tbanner\",\"adId\":\"b1\"}]},"
            + "\"placements\":{\"interstitial\":{\"default\":[{\"name\":\"tinter\",\"weight\":1}]},\"video\":{\"default\":[{\"name\":\"tvideo\",\"weight\":1}]},"
            + "\"native\":{\"default\":[{\"name\":\"tnative\",\"weight\":1}]},\"banner\":{\"default\":[{\"name\":\"tbanner\",\"weight\":1}]}},"
            + "\"timeouts\":{\"default\":\"3600\"},\"banner_native_mutex\":1,"
            + "\"vungle\":{\"app_id\":\"vapp\",\"placements\":[\"p1\"]}}%s}";

    /** Events the app hears. */
    static final List<String> heard = new ArrayList<>();
    /**
     * Static and shared by every test; start clears heard, so it holds only the current test's
     * events, each as event:type, e.g. "reward:video".
     */
    static final AdListener2 appListener = new AdListener2() {
        @Override public void onAdLoaded(AdData ad) { heard.add("load:" + ad.type); }
        @Override public void onAdShow(AdData ad) { heard.add("show:" + ad.type); }
        @Override public void onAdClicked(AdData ad) { heard.add("click:" + ad.type); }
        @Override public void onAdClosed(AdData ad) { heard.add("close:" + ad.type); }
        @Override public void onAdError(AdData ad, String message) { heard.add("error:" + ad.type); }
        @Override public void onRewarded(AdData ad) { heard.add("reward:" + ad.type); }
    };

    /**
     * Fills or fails a unit at once, inside the unit's own loadAd, so a load is finished before
     * loadAd returns.
     */
    static final class Log {
        final List<String> calls = new ArrayList<>();
        boolean fill = true;

        void load(AdUnit u) {
            calls.add("load:" + u.adData.adId);
            if (fill) {
                // Ready and loadTime are set before the success callback, so code reacting to it
                // already finds the unit ready.
                u.loading = false;
                u.ready = true;
                u.loadTime = System.currentTimeMillis();
                u.listener.onAdLoadSucceeded(u.adData, u);
            } else {
                // The no-fill branch reports first and then resets the unit, so the unit is left
                // neither loading nor ready.
                u.listener.onAdNoFound(u.adData);
                u.resetState();
            }
        }
    }

    static class Inter extends InterstitialAdapter {
        final Log log = new Log();
        /**
         * The base loadAd runs before the fake fill, and the call is recorded as load:adId.
         */
        @Override public void loadAd(AdData d) { super.loadAd(d); log.load(this); }
        @Override public boolean isReady() { return ready; }
        /**
         * Showing clears ready, so the unit needs a new load before the next show, and the show
         * event reaches the listener at once.
         */
        @Override public void showAd(String page) { super.showAd(page); ready = false; log.calls.add("show:" + page); listener.onAdShow(adData); }
        @Override public void hideDialog() { log.calls.add("hide"); }
        @Override public void onActivityResumed(Activity a) { log.calls.add("resumed"); }
        @Override public void onActivityPaused(Activity a) { log.calls.add("paused"); }
        @Override public void onActivityDestroyed(Activity a) { log.calls.add("destroyed"); }
    }

    static class Video extends AbstractVideoAdController {
        final Log log = new Log();
        @Override public void loadAd(AdData d) { super.loadAd(d); log.load(this); }
        @Override public boolean isReady() { return ready; }
        /**
         * Plays a whole rewarded view in one call: show, reward and close reach the listener in
         * that order, and the close is what makes the agent load the unit again.
         */
        @Override public void showAd(String page) {
            super.showAd(page);
            ready = false;
            log.calls.add("show:" + page);
            listener.onAdShow(adData);
            listener.onRewarded(adData);
            listener.onAdClosed(adData);
        }
    }

    static class Native extends AbstractAdController {
        final Log log = new Log();
        @Override public void loadAd(AdData d) { super.loadAd(d); log.load(this); }
        @Override public boolean isReady() { return ready; }
        /**
         * Records the size the base class holds when the show runs, e.g. "show:main:300x200" after
         * showNative with 300 by 200.
         */
        @Override public void showAd(String page) { super.showAd(page); log.calls.add("show:" + page + ":" + adWidth + "x" + adHeight); }
    }

    static class Banner extends BannerAdapter {
        final Log log = new Log();
        /**
         * A plain view stands as the banner's creative, so tests can check that the AdView holds
         * this exact object.
         */
        final View view = new View(RuntimeEnvironment.getApplication());
        @Override public void loadAd(AdData d) { super.loadAd(d); log.load(this); }
        @Override public boolean isReady() { return ready; }
        @Override public View getView() { return view; }
    }

    Inter inter;
    Video video;
    Native nativeAd;
    Banner banner;
    ActivityController<Activity> controller;
    Activity activity;

    /**
     * Many agent steps are posted to the main looper, so tests run due tasks before checking a
     * show or a reload.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void config(String extra) {
        PluginContext.store.putString("last_app_data", String.format(CONFIG, extra));
    }

    @Before
    public void start() {
        // AppInit runs first so the store that config writes to is ready.
        AppInit.instance().init(RuntimeEnvironment.getApplication());
        config("");
        inter = new Inter();
        video = new Video();
        nativeAd = new Native();
        banner = new Banner();
        // The fakes are registered before init, so the preload finds them under the names in
        // CONFIG.
        AdManager.interstitialAds.put("tinter", inter);
        AdManager.videoAds.put("tvideo", video);
        AdManager.nativeAds.put("tnative", nativeAd);
        AdManager.bannerAds.put("tbanner", banner);
        heard.clear();
        AdsAgent.setListener(appListener);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // init only queues the preloads; the idle after it runs them, so every fake has logged one
        // load before a test begins.
        AdsAgent.onCreate(activity);
        AdsAgent.init(activity);
        idle();
    }

    @After
    public void reset() {
        // These flags decide once-per-process and switch-in behaviour, and they would carry into
        // the next test if not put back.
        AdsAgent.homeShown = false;
        AdsAgent.switchPending = false;
        AdsAgent.setListener(null);
        AdsAgent.setSwitchInEnabled(true);
        InterstitialManager.shown = false;
        NativeManager.nativeShown = false;
        PluginSettings.restrictAds = true;
        // Every name is removed from every map, so no fake is left in a pool it wasn't put into.
        for (String k : new String[]{"tinter", "tvideo", "tnative", "tbanner"}) {
            AdManager.interstitialAds.remove(k);
            AdManager.videoAds.remove(k);
            AdManager.nativeAds.remove(k);
            AdManager.bannerAds.remove(k);
        }
    }

    @Test
    public void startLoadsConfigPreloadsEveryUnitAndForwardsTheLifecycle() {
        assertEquals("load:i1", inter.log.calls.get(0));
        assertEquals("load:v1", video.log.calls.get(0));
        assertEquals("load:n1", nativeAd.log.calls.get(0));
        assertEquals("load:b1", banner.log.calls.get(0));
        assertEquals("vapp", AdGlobals.vungleAppId);
        assertEquals("[p1]", String.valueOf(PluginContext.SharedStore.get("vunglePlacements")));
        AdsAgent.onResume(activity);
        AdsAgent.onPause(activity);
        AdsAgent.onDestroy(activity);
        // Only the interstitial fake records lifecycle calls, and it gets resume, pause and
        // destroy in the order they were forwarded.
        assertEquals("[load:i1, resumed, paused, destroyed]", inter.log.calls.toString());
    }

    @Test
    public void interstitialByPageShowsHomeOncePerProcessAndHides() {
        assertTrue(AdsAgent.isInterstitialLoaded("home"));
        AdsAgent.showInterstitialAt("home", 0);
        idle();
        // The home show is recorded and the shown flag set; hideInterstitial calls the unit's
        // hideDialog and clears the flag.
        assertEquals("show:home", inter.log.calls.get(1));
        assertTrue(InterstitialManager.shown);
        AdsAgent.hideInterstitial(activity);
        assertEquals("hide", inter.log.calls.get(2));
        assertFalse(InterstitialManager.shown);
        idle(); // the close queues a new load
        assertEquals("load:i1", inter.log.calls.get(3));
        // Home is shown once per process: even with a fresh unit, the second home call shows
        // nothing, so the log stays at four entries.
        AdsAgent.showInterstitialAt("home", 0);
        idle();
        assertEquals(4, inter.log.calls.size());
        // Another page still shows, which proves it was the home rule and not the fill that held
        // the last call back.
        AdsAgent.showInterstitialFull(true, 1, "level", 0);
        idle();
        assertEquals("show:level", inter.log.calls.get(4));
    }

    @Test
    public void minimumIntervalHoldsBackASecondInterstitial() {
        AdsAgent.showInterstitialAt("level", 0);
        idle();
        // The unit is reloaded by hand, so only the interval can hold the second show back; the
        // log ends with that load and no second show.
        inter.loadAd(null);
        AdsAgent.showInterstitialAt("level", 60);
        idle();
        assertEquals("[load:i1, show:level, load:i1]", inter.log.calls.toString());
    }

    @Test
    public void leavingTheAppAndComingBackShowsTheSwitchInInterstitialOnce() {
        AdsAgent.setSwitchInEnabled(true);
        AdsAgent.onResume(activity);
        // A close-system-dialogs broadcast with reason homekey marks that the user left, and the
        // pause and resume after it bring the switch-in show.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        AdsAgent.onPause(activity);
        AdsAgent.onResume(activity);
        idle();
        assertTrue(inter.log.calls.contains("show:switchin"));
        // The switch-in ad is closed through the agent's listener; another pause and resume
        // without a home key in between shows nothing.
        AdsAgent.holder.onAdClosed(inter.adData);
        idle();
        AdsAgent.onPause(activity);
        AdsAgent.onResume(activity);
        idle();
        assertEquals(1, inter.log.calls.stream().filter("show:switchin"::equals).count());

        // With switch-in off, even a home key and a return show nothing more.
        AdsAgent.setSwitchInEnabled(false);
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        AdsAgent.onPause(activity);
        AdsAgent.onResume(activity);
        idle();
        assertEquals(1, inter.log.calls.stream().filter("show:switchin"::equals).count());
    }

    @Test
    public void fullScreenShowsAnInterstitialElseAVideo() {
        assertTrue(AdsAgent.isInterstitialReady("level"));
        AdsAgent.showInterstitial("level");
        idle();
        assertEquals("show:level", inter.log.calls.get(1));
        // After the first show the interstitial isn't ready, and with fill off it stays so; the
        // page still counts as ready because the video is, and the next show falls back to it.
        inter.log.fill = false;
        assertTrue(AdsAgent.isInterstitialReady("level"));
        AdsAgent.showInterstitial("level");
        idle();
        assertEquals("show:level", video.log.calls.get(1));
    }

    @Test
    public void rewardedVideoReachesTheAppListener() {
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.showVideo("bonus");
        idle();
        assertEquals("show:bonus", video.log.calls.get(1));
        assertTrue(heard.contains("reward:video"));
        assertTrue(heard.contains("close:video"));
        assertEquals("load:v1", video.log.calls.get(2)); // reloaded after close
    }

    @Test
    public void nativeOverlayAtPlaceAndSizeHidesBannerUntilClosed() {
        // The banner is shown first, so the test can see the native ad hide it.
        AdsAgent.showBanner(activity, Gravity.TOP);
        AdView bannerView = bannerView();
        assertEquals(View.VISIBLE, bannerView.getVisibility());
        assertTrue(AdsAgent.isNativeReady("main"));
        // The native view gets the given place as left and top margins at once, and its size
        // reaches the unit as adWidth and adHeight; its position only shows after the layout pass
        // that idle lets run.
        AdsAgent.showNative(activity, 10, 20, 300, 200, "main");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nativeAd.getView().getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        idle();
        assertEquals(20, nativeAd.getView().getTop());
        assertEquals("show:main:300x200", nativeAd.log.calls.get(1));
        // With the native ad up, the banner is made invisible, not removed, and it comes back once
        // hideNative detaches the native view and reports its close.
        assertEquals(View.INVISIBLE, bannerView.getVisibility());
        AdsAgent.hideNative(activity);
        assertNull(nativeAd.getView().getParent());
        assertTrue(heard.contains("close:native"));
        assertEquals(View.VISIBLE, bannerView.getVisibility());
    }

    @Test
    public void embeddedNativeAndBannerFillTheAppsGroup() {
        FrameLayout group = new FrameLayout(activity);
        activity.setContentView(group, new ViewGroup.LayoutParams(600, 400));
        // In these calls type 1 is native and 2 is banner; type 3 isn't ready for feed.
        assertTrue(AdsAgent.isAdReady(1, "feed"));
        assertFalse(AdsAgent.isAdReady(3, "feed"));
        AdsAgent.attachNative(group, 1, "feed");
        idle();
        // The ad is put in a frame that becomes the group's first child.
        ViewGroup frame = (ViewGroup) group.getChildAt(0);
        assertSame(nativeAd.getView(), frame.getChildAt(0));
        // A second attach puts a frame with the banner's AdView first in the group, and that
        // AdView wraps the fake's own view.
        AdsAgent.attachNative(group, 2, "feed");
        idle();
        frame = (ViewGroup) group.getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof AdView);
        assertSame(banner.view, ((AdView) frame.getChildAt(0)).getChildAt(0));
    }

    @Test
    public void bannerShowsRefreshesWhileVisibleAndHides() {
        assertTrue(AdsAgent.isBannerReady(null));
        AdsAgent.showBottomBanner(activity);
        idle();
        AdView view = bannerView();
        // The bottom banner sits at the bottom, centred, and its show event reaches the app.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        assertSame(banner.view, view.getChildAt(0));
        assertTrue(heard.contains("show:banner"));
        AdsAgent.hideBanner(activity);
        assertEquals(View.INVISIBLE, view.getVisibility());
        heard.clear();
        // Five minutes of looper time pass with the banner hidden, and no refresh show is
        // reported.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertFalse(heard.contains("show:banner"));
        // an app that hides it with GONE stops its refreshes too
        view.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        heard.clear();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertFalse(heard.contains("show:banner"));
    }

    @Test
    public void appListenerAndStatisticsHearLoadClickAndError() throws Exception {
        // The load was heard during start; clicks and errors through the holder reach the app
        // listener too.
        assertTrue(heard.contains("load:interstitial"));
        AdsAgent.holder.onAdClicked(inter.adData);
        AdsAgent.holder.onAdError(inter.adData, "boom", null);
        assertTrue(heard.contains("click:interstitial"));
        assertTrue(heard.contains("error:interstitial"));
        // The private statistics queue is read in place, without draining it, to find the click
        // event with this network's name and ad id.
        java.lang.reflect.Field queue = Class.forName("com.sellevio.utils.data.statistics.Statistics").getDeclaredField("queue");
        queue.setAccessible(true);
        boolean clicked = false;
        for (Object event : (Iterable<?>) queue.get(null)) {
            org.json.JSONObject infos = ((org.json.JSONObject) event).getJSONObject("infos");
            clicked |= "tinter".equals(infos.optString("_platform")) && "2".equals(infos.optString("_etype"))
                    && "3".equals(infos.optString("_adtype")) && "i1".equals(infos.optString("_adid"));
        }
        assertTrue(clicked);
    }

    @Test
    public void gateHoldsAdsBack() {
        // With restrictAds off, isPermitted still says yes for banner, yet level is not reported
        // loaded.
        PluginSettings.restrictAds = false;
        assertTrue(AdsAgent.isPermitted("banner", null));
        assertFalse(AdsAgent.isInterstitialLoaded("level"));
        PluginSettings.restrictAds = true;
        // Each block entry is type:page, and only those pairs are refused: native for main and
        // interstitial for level still pass.
        config(",\"check\":{\"result\":true,\"block\":[\"video:bonus\",\"interstitial:home\",\"native:shop\"]}");
        assertFalse(AdsAgent.isVideoReady("bonus"));
        assertFalse(AdsAgent.isNativeReady("shop"));
        assertTrue(AdsAgent.isNativeReady("main"));
        assertFalse(AdsAgent.isInterstitialLoaded("home"));
        assertTrue(AdsAgent.isInterstitialLoaded("level"));
        // The blocked show calls do nothing, so each log still holds only its preload.
        AdsAgent.showVideo("bonus");
        AdsAgent.showInterstitialAt("home", 0);
        idle();
        assertEquals("[load:i1]", inter.log.calls.toString());
        assertEquals("[load:v1]", video.log.calls.toString());
        // With no plugin context, isPermitted answers true.
        PluginContext.context = null;
        assertTrue(AdsAgent.isPermitted("native", null));
    }

    @Test
    public void expiredUnitsAreNotShownAndAreReloaded() {
        // Backdating the load by an hour makes the unit count as expired: it isn't reported
        // loaded, and a reload is queued that the idle runs.
        inter.loadTime = System.currentTimeMillis() - 3600 * 1000L;
        assertFalse(AdsAgent.isInterstitialLoaded("level"));
        idle();
        assertEquals("load:i1", inter.log.calls.get(1));
        assertTrue(AdsAgent.isInterstitialLoaded("level"));
        // Starting again from empty app data leaves no placements, so nothing is ready even though
        // the units hold loaded ads.
        PluginContext.store.putString("last_app_data", "{}");
        AdsAgent.init(activity);
        idle();
        assertFalse(AdsAgent.isInterstitialLoaded("level"));
        assertFalse(AdsAgent.isVideoReady("bonus"));
        assertFalse(AdsAgent.isNativeReady("main"));
        assertFalse(AdsAgent.isBannerReady(null));
    }

    /**
     * Returns the first AdView among the content view's children, or null when no banner is
     * attached.
     */
    AdView bannerView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                return (AdView) content.getChildAt(i);
            }
        }
        return null;
    }
}
