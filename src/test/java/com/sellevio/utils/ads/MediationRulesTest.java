/*
 * Tests how the mediation config picks interstitial units. Each test stores a "mediation" document
 * in PluginContext.store, starts AdsAgent and runs the main looper, then checks the recorded
 * calls. The two AdsAgentTest.Inter recorders stand under the names "ia" and "ib" only between
 * setUp and tearDown. Clearing a recorder's log.fill flag stops it from filling, so a test can
 * force the next choice.
 */
package com.sellevio.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sellevio.utils.ads.adapter.AdFeatureSwitch;
import com.sellevio.utils.ads.display.InterstitialManager;
import com.sellevio.utils.data.utils.AppInit;
import com.sellevio.utils.plugin.PluginContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Placement order, pages, timeouts and layers of the mediation config. */
@RunWith(RobolectricTestRunner.class)
public class MediationRulesTest {
    /**
     * setUp makes new recorders for every test, so each log.calls list starts empty.
     */
    AdsAgentTest.Inter a;
    AdsAgentTest.Inter b;
    Activity activity;

    /**
     * Runs everything posted to the main looper, so loads and shows queued by AdsAgent have
     * finished before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void start(String mediation) {
        // Only the mediation object is passed in; it is wrapped under the "mediation" key and must
        // be stored before AdsAgent.init.
        PluginContext.store.putString("last_app_data", "{\"mediation\":" + mediation + "}");
        AdsAgent.init(activity);
        idle();
    }

    @Before
    public void setUp() {
        AppInit.instance().init(RuntimeEnvironment.getApplication());
        a = new AdsAgentTest.Inter();
        b = new AdsAgentTest.Inter();
        // Registered before any config is stored, so the names "ia" and "ib" in the networks lists
        // reach these recorders.
        AdManager.interstitialAds.put("ia", a);
        AdManager.interstitialAds.put("ib", b);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsAgent.onCreate(activity);
    }

    @After
    public void tearDown() {
        AdManager.interstitialAds.remove("ia");
        AdManager.interstitialAds.remove("ib");
        AdsAgent.homeShown = false;
    }

    @Test
    public void higherWeightComesFirstAndAPageListReplacesTheDefault() {
        // ib weighs 9 against ia's 1, so ib goes first in the default list; the home page lists
        // only ia and uses that list instead of the default.
        start("{\"networks\":{\"interstitial\":[{\"name\":\"ia\",\"adId\":\"a\"},{\"name\":\"ib\",\"adId\":\"b\"}]},"
                + "\"placements\":{\"interstitial\":{\"default\":[{\"name\":\"ia\",\"weight\":1},{\"name\":\"ib\",\"weight\":9}],"
                + "\"home\":[{\"name\":\"ia\",\"weight\":1}]}}}");
        AdsAgent.showInterstitialAt("level", 0);
        idle();
        // A single show gives b two calls, its load with ad id "b" and then "show:level", while a
        // has only its load.
        assertEquals("[load:b, show:level]", b.log.calls.subList(0, 2).toString());
        assertEquals(1, a.log.calls.size());
        // Once b stops filling, the next show falls back to a, the lighter entry.
        b.log.fill = false;
        AdsAgent.showInterstitialAt("level", 0);
        idle();
        assertEquals("show:level", a.log.calls.get(1));
        // With a unable to fill, closing its ad leaves home with nothing to show, because home
        // lists only ia.
        a.log.fill = false;
        AdsAgent.holder.onAdClosed(a.adData);
        idle();
        assertFalse(AdsAgent.isInterstitialLoaded("home"));
        AdsAgent.showInterstitialAt("home", 0);
        idle();
        assertFalse(a.log.calls.contains("show:home"));
    }

    @Test
    public void timeoutsArePerNetworkWithDefaultAndMustBeNumbers() {
        String cfg = "{\"networks\":{\"interstitial\":[{\"name\":\"ia\",\"adId\":\"a\"},{\"name\":\"ib\",\"adId\":\"b\"}]},"
                + "\"placements\":{\"interstitial\":{\"default\":[{\"name\":\"ia\",\"weight\":9},{\"name\":\"ib\",\"weight\":1}]}},"
                + "\"timeouts\":%s}";
        start(String.format(cfg, "{\"default\":\"3600\",\"ia\":\"60\"}"));
        // Both units look loaded 120 seconds ago. That is past ia's 60-second limit but within the
        // 3600-second default, so b takes the show despite ia's weight of 9.
        a.loadTime = b.loadTime = System.currentTimeMillis() - 120 * 1000L;
        assertTrue(AdsAgent.isInterstitialLoaded("level"));
        AdsAgent.showInterstitialAt("level", 0);
        idle();
        assertTrue(b.log.calls.contains("show:level"));
        assertFalse(a.log.calls.contains("show:level"));
        // When the default timeout is not a number, the test expects no interstitial to count as
        // loaded.
        start(String.format(cfg, "{\"default\":\"soon\"}"));
        assertFalse(AdsAgent.isInterstitialLoaded("level"));
    }

    @Test
    public void layeredIdsStartFromTheLowestKey() {
        // The layer keys are given as "2" then "1", so the first load must follow key order and
        // not list order: it uses L1, named "first".
        start("{\"mode\":1,\"networks\":{\"interstitial\":[{\"name\":\"ia\",\"layers\":["
                + "{\"key\":\"2\",\"name\":\"second\",\"id\":\"L2\"},{\"key\":\"1\",\"name\":\"first\",\"id\":\"L1\"}]}]},"
                + "\"placements\":{\"interstitial\":{\"default\":[{\"name\":\"ia\",\"weight\":1}]}}}");
        assertEquals("load:L1", a.log.calls.get(0));
        assertEquals("first", a.getLayerName());
    }

    @Test
    public void onlyNetworksWithAnSdkAreBuiltIn() {
        assertTrue(AdFeatureSwitch.isEnabled("nvungle"));
        assertFalse(AdFeatureSwitch.isEnabled("admob"));
        assertTrue(AdManager.interstitialAds.containsKey("nvungle"));
        assertFalse(AdManager.interstitialAds.containsKey("admob"));
        assertTrue(AdManager.videoAds.containsKey("unity"));
    }

    /**
     * Clearing InterstitialManager.shown and the heard list means any callback from the two hides
     * would show up as an entry.
     */
    @Test
    public void hidingWhatWasNeverShownReportsNoClose() {
        start("{}");
        InterstitialManager.shown = false;
        AdsAgentTest.heard.clear();
        AdsAgent.setListener(AdsAgentTest.appListener);
        AdsAgent.hideInterstitial(activity);
        AdsAgent.hideBanner(activity);
        AdsAgent.setListener(null);
        assertTrue(AdsAgentTest.heard.isEmpty());
    }
}
