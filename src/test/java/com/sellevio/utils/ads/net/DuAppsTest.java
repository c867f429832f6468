/*
 * Tests the two DU interstitial kinds, "dunative" and "duapps", through NetTestBase. Each test
 * first starts with pids that fail and checks that every unit stops loading. It then restarts with
 * good pids and follows load, show, click, close and reward through the heard list. The title
 * checks tie the ad shown to the pid it was loaded with.
 */
package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duapps.ad.base.DuAdNetwork;
import com.sellevio.utils.R;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.nativead.DuAppsInterstitial;
import com.sellevio.utils.ads.nativead.DuAppsNativeAd;
import com.sellevio.utils.ads.nativead.DuAppsNativeBanner;
import com.sellevio.utils.ads.nativead.DuAppsNativeInterstitial;
import com.sellevio.utils.ads.nativead.DuAppsVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A DU unit keeps the SDK ad of its first pid, so only ids that make none are used as bad ones. */
@RunWith(RobolectricTestRunner.class)
public class DuAppsTest extends NetTestBase {

    @Test
    public void dunativeUnitsAloneStartTheSdkThenShowInADialogAndABanner() {
        DuAdNetwork.init(null, null); // a fresh process: the SDK is not initialised yet
        // "du" is a bad pid for both dunative units. The close_delay of 30 becomes a key of the
        // mediation object.
        start(",\"close_delay\":30", "interstitial:dunative:du", "banner:dunative:du");
        assertTrue(heard.contains("error:interstitial:dunative") && heard.contains("error:banner:dunative"));
        assertFalse(DuAppsNativeInterstitial.getInstance().loading || DuAppsNativeBanner.getInstance().loading);

        // With pids 42 and 43, the dialog title must read "Ad 42" and the banner title "Ad 43".
        start(",\"close_delay\":30", "interstitial:dunative:42", "banner:dunative:43");
        assertTrue(heard.contains("load:interstitial:dunative"));
        assertTrue(heard.contains("load:banner:dunative"));
        assertTrue(AdsAgent.isInterstitialLoaded("level"));
        AdsAgent.showInterstitialAt("level", 0);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ad 42", ((TextView) dialog.findViewById(R.id.sellevio_nativeAdTitle)).getText().toString());
        assertTrue(heard.contains("show:interstitial:dunative"));
        dialog.findViewById(R.id.sellevio_adLayout).performClick();
        assertTrue(heard.contains("click:interstitial:dunative"));
        // The test expects the dialog to stay open after an up event on the close button and after
        // a back press; only hideInterstitial dismisses it.
        dialog.findViewById(R.id.sellevio_closeBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        AdsAgent.hideInterstitial(activity);
        assertFalse(dialog.isShowing());
        assertTrue(heard.contains("close:interstitial:dunative"));

        View banner = showBanner();
        assertEquals("Ad 43", ((TextView) banner.findViewById(R.id.sellevio_adTitleTextView)).getText().toString());
        assertTrue(heard.contains("show:banner:dunative"));
    }

    @Test
    public void duappsUnitsFailOnBadPidsThenLoadShowAndReward() {
        // The pids are "0", "x" and an empty one. Only the interstitial and video errors are
        // checked, but none of the three units may be left loading.
        start("", "interstitial:duapps:0", "video:duapps:x", "native:duapps:");
        assertTrue(heard.contains("error:interstitial:duapps"));
        assertTrue(heard.contains("error:video:duapps"));
        assertFalse(DuAppsInterstitial.getInstance().loading || DuAppsVideo.getInstance().loading || DuAppsNativeAd.getInstance().loading);

        // Named show calls pass "duapps", the unit's name, which NetTestBase also makes the name
        // of a page holding only that unit.
        start("", "interstitial:duapps:11", "video:duapps:31", "native:duapps:21");
        AdsAgent.showInterstitial("duapps");
        idle();
        AdsAgent.showVideo("duapps");
        idle();
        assertTrue(AdsAgent.isNativeReady("duapps"));
        AdsAgent.showNative(activity, 0, 0, 300, 250, "duapps");
        idle();
        ViewGroup container = (ViewGroup) DuAppsNativeAd.getInstance().getView();
        assertEquals("Ad 21", ((TextView) container.findViewById(R.id.sellevio_nativeAdTitle)).getText().toString());
        container.findViewById(R.id.sellevio_adLayout).performClick();
        // Each event is checked on its own, so a failure message names the event that was missing.
        for (String event : new String[]{"load:interstitial", "show:interstitial", "close:interstitial",
                "load:video", "show:video", "reward:video", "close:video", "load:native", "show:native", "click:native"}) {
            assertTrue(event, heard.contains(event + ":duapps"));
        }
    }
}
