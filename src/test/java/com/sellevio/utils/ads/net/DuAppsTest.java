package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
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
    public void nativeInterstitialShowsInADialogThatClosesOnlyAfterTheDelay() throws Exception {
        start(",\"close_delay\":1", "interstitial:dunative:42", "video:duapps:7");
        assertTrue(heard.contains("load:interstitial"));
        assertTrue(AdsAgent.isInterstitialReady("level"));
        AdsAgent.showInterstitial("level");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Ad 42", ((TextView) dialog.findViewById(R.id.sellevio_nativeAdTitle)).getText().toString());
        assertTrue(heard.contains("show:interstitial"));

        View close = dialog.findViewById(R.id.sellevio_closeBtn);
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(dialog.isShowing());
        Thread.sleep(1100);
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(dialog.isShowing());
        assertTrue(heard.contains("close:interstitial"));
    }
}
