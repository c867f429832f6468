package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sellevio.utils.R;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.facebook.FacebookNativeAd;
import com.sellevio.utils.ads.facebook.FacebookRewardedVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends NetTestBase {

    @Test
    public void interstitialLoadsFromItsPlacementIdShowsAndCloses() {
        start("", "interstitial:facebook:123_456");
        assertTrue(heard.contains("load:interstitial"));
        assertTrue(AdsAgent.isInterstitialReady("level"));
        AdsAgent.showInterstitial("level");
        idle();
        assertTrue(heard.contains("show:interstitial"));
        assertTrue(heard.contains("close:interstitial"));
    }

    @Test
    public void nativeAdIsRenderedIntoItsContainer() {
        start("", "native:facebook:123_456");
        assertTrue(AdsAgent.isNativeReady("main"));
        AdsAgent.showNative(activity, 0, 0, 300, 250, "main");
        idle();
        ViewGroup container = (ViewGroup) FacebookNativeAd.getInstance().getView();
        assertEquals("Ad 123_456", ((TextView) container.findViewById(R.id.sellevio_nativeAdTitle)).getText().toString());
        assertTrue(heard.contains("show:native"));
    }

    @Test
    public void videoWithAnUnknownIdFailsAndFreesTheUnit() {
        start("", "video:facebook:not-an-id");
        assertTrue(heard.contains("error:video"));
        assertFalse(AdsAgent.isVideoReady("bonus"));
        assertFalse(FacebookRewardedVideoManager.getInstance().loading);
    }
}
