package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sellevio.utils.R;
import com.sellevio.utils.ads.AdsAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DuAppsTest extends NetTestBase {

    @Test
    public void nativeInterstitialShowsInADialogThatTheCloseDelayKeepsOpen() {
        start(",\"close_delay\":30", "interstitial:dunative:42", "video:duapps:7");
        assertTrue(heard.contains("load:interstitial"));
        assertTrue(AdsAgent.isInterstitialLoaded("level"));
        AdsAgent.showInterstitialAt("level", 0);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ad 42", ((TextView) dialog.findViewById(R.id.sellevio_nativeAdTitle)).getText().toString());
        assertTrue(heard.contains("show:interstitial"));

        dialog.findViewById(R.id.sellevio_closeBtn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        AdsAgent.hideInterstitial(activity);
        assertFalse(dialog.isShowing());
        assertTrue(heard.contains("close:interstitial"));
    }
}
