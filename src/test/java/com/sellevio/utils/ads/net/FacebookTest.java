/*
 * Tests every Facebook unit kind against ids that fail and ids that work: "facebook", "fbidding",
 * the pooled "fbnative", the banner, the native unit and rewarded video. The native pool keeps the
 * first id it gets, so freshPool clears its state before each start whose fbnative id matters. A
 * native ad's title is expected to be "Ad " followed by its id. The native case also checks the
 * touch rules of style 1 and that a new choices badge is made for each ad.
 */
package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.sellevio.utils.R;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.facebook.FacebookBanner;
import com.sellevio.utils.ads.facebook.FacebookBidding;
import com.sellevio.utils.ads.facebook.FacebookInterstitial;
import com.sellevio.utils.ads.facebook.FacebookNativeAd;
import com.sellevio.utils.ads.facebook.FacebookNativeManager;
import com.sellevio.utils.ads.facebook.FacebookRewardedVideoManager;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.plugin.PluginContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Ids of the pool ("fbnative") and of the native unit are good but after freshPool: the pool keeps its first id. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends NetTestBase {

    @Test
    public void interstitialsOfEachKindFailOnBadIdsThenLoadShowAndClose() {
        freshPool();
        // The ids are "not-an-id", an empty one and "bad". The fbnative error must come exactly
        // once, even though that unit's name also gets its own page.
        start("", "interstitial:facebook:not-an-id", "interstitial:fbidding:", "interstitial:fbnative:bad");
        assertTrue(heard.contains("error:interstitial:facebook"));
        assertEquals(1, Collections.frequency(heard, "error:interstitial:fbnative"));
        assertFalse(AdsAgent.isInterstitialReady("facebook") || AdsAgent.isInterstitialReady("fbidding"));
        assertFalse(FacebookInterstitial.getInstance().loading || FacebookBidding.getInstance().loading);

        freshPool();
        start("", "interstitial:facebook:123_456", "interstitial:fbidding:123_789", "interstitial:fbnative:123_111");
        // After freshPool the pool takes the good id 123_111 and reports its load exactly once.
        assertEquals(1, Collections.frequency(heard, "load:interstitial:fbnative"));
        for (String unit : new String[]{"facebook", "fbidding", "fbnative"}) {
            assertTrue(unit, AdsAgent.isInterstitialReady(unit));
            AdsAgent.showInterstitial(unit);
            idle();
            assertTrue(unit, heard.contains("show:interstitial:" + unit));
        }
        // The last dialog opened belongs to the fbnative show, the last unit in the loop.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.sellevio_nativeAdTitle)).getText().toString().startsWith("Ad "));
        AdsAgent.hideInterstitial(activity);
        assertFalse(dialog.isShowing());
        for (String unit : new String[]{"facebook", "fbidding", "fbnative"}) {
            assertTrue(unit, heard.contains("close:interstitial:" + unit));
        }
    }

    @Test
    public void bannersFromAdViewAfterAnUnknownIdAndFromThePoolAreShown() {
        // "1_x" must give an error and leave the banner unit idle; the next start uses a good id.
        start("", "banner:facebook:1_x");
        assertTrue(heard.contains("error:banner:facebook"));
        assertFalse(FacebookBanner.getInstance().loading);
        start("", "banner:facebook:123_456");
        assertTrue(heard.contains("load:banner:facebook"));
        View banner = showBanner();
        // A banner from an ordinary Facebook id is the SDK's AdView itself, unlike the fbnative
        // banner below, which is built from a layout.
        assertTrue(banner instanceof com.facebook.ads.AdView);
        banner.performClick();
        assertTrue(heard.contains("click:banner:facebook"));

        start("", "banner:fbnative:123_111");
        banner = showBanner();
        assertTrue(((TextView) banner.findViewById(R.id.sellevio_adTitleTextView)).getText().toString().startsWith("Ad "));
        assertTrue(heard.contains("show:banner:fbnative"));
    }

    @Test
    public void nativeAdWithoutAnIdStaysFreeThenIsRenderedWithTheClickAreasOfItsStyle() {
        start("", "native:facebook:");
        // With an empty id the native unit must not start loading, so "main" has no ad ready.
        assertFalse(AdsAgent.isNativeReady("main") || FacebookNativeAd.getInstance().loading);
        // The styles entry picks native style 1 for facebook, whose touch rules are checked below.
        start(",\"styles\":{\"facebook\":{\"native\":1}}", "native:facebook:123_456");
        assertTrue(AdsAgent.isNativeReady("main"));
        assertEquals(1, Collections.frequency(heard, "load:native:facebook"));
        AdsAgent.showNative(activity, 0, 0, 300, 250, "main");
        idle();
        ViewGroup container = (ViewGroup) FacebookNativeAd.getInstance().getView();
        assertEquals("Ad 123_456", ((TextView) container.findViewById(R.id.sellevio_nativeAdTitle)).getText().toString());
        assertTrue(heard.contains("show:native:facebook"));
        // style 1: the root takes touches for itself unless the call to action was touched first
        View root = container.findViewById(R.id.sellevio_rootLayout);
        assertTrue(root.dispatchTouchEvent(down()));
        // A touch on the title does not change the root's hold; only the call to action does.
        container.findViewById(R.id.sellevio_nativeAdTitle).dispatchTouchEvent(down());
        assertTrue(root.dispatchTouchEvent(down()));
        container.findViewById(R.id.sellevio_nativeAdCallToAction).dispatchTouchEvent(down());
        assertFalse(root.dispatchTouchEvent(down()));
        container.findViewById(R.id.sellevio_adLayout).performClick();
        assertTrue(heard.contains("click:native:facebook"));

        // the next ad shown gets a choices badge of its own
        View choices = ((ViewGroup) container.findViewById(R.id.sellevio_adChoicesLayout)).getChildAt(0);
        idle();
        assertTrue(AdsAgent.isNativeReady("main"));
        AdsAgent.showNative(activity, 0, 0, 300, 250, "main");
        idle();
        View next = ((ViewGroup) container.findViewById(R.id.sellevio_adChoicesLayout)).getChildAt(0);
        assertTrue(choices instanceof AdChoicesView && next instanceof AdChoicesView && next != choices);
    }

    @Test
    public void rewardedVideoFailsOnAnUnknownIdThenLoadsPerActivityAndIsReleasedWithIt() {
        start("", "video:facebook:not-an-id");
        assertTrue(heard.contains("error:video:facebook"));
        assertFalse(AdsAgent.isVideoReady("bonus") || FacebookRewardedVideoManager.getInstance().loading);

        start("", "video:facebook:123_456");
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.showVideo("bonus");
        idle();
        assertTrue(heard.contains("show:video:facebook"));
        assertTrue(heard.contains("reward:video:facebook"));
        assertTrue(heard.contains("close:video:facebook"));

        // Building a second activity leaves the video not ready until the looper runs, so a video
        // is loaded for each activity. Destroying that activity makes it not ready again.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(AdsAgent.isVideoReady("bonus"));
        idle();
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.onDestroy(second);
        assertFalse(AdsAgent.isVideoReady("bonus"));
    }

    /** A fresh process: no config, and a pool that takes the id of the next start. */
    static void freshPool() {
        PluginContext.store.putString("last_app_data", "{}");
        AdConfigManager.load();
        // Clears the manager's private fields so that the next start builds a new pool from its
        // first id.
        ReflectionHelpers.setField(FacebookNativeManager.getInstance(), "adsManager", null);
        ReflectionHelpers.setField(FacebookNativeManager.getInstance(), "adsLoaded", false);
    }

    /**
     * A down event at the origin; the touch checks rely on its action, not on where it lands.
     */
    static MotionEvent down() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
    }
}
