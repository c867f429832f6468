/*
 * Tests the Unity video unit. A bad game id must fail, and a good one must load a video that is
 * ready only under the matching domain. Watching the video plays through show, reward and close.
 * Then the SDK's static listener is called directly with a skipped finish, to check that a skip
 * closes the video without a reward.
 */
package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.a.unity.UnityVideoAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UnityTest extends NetTestBase {

    @Test
    public void aBadGameIdFailsThenAGoodOneMakesThePlacementSetByTheDomainPlayableAndRewardedWhenWatchedToItsEnd() {
        // "not-a-game" must give an error and leave the unit neither loading nor ready.
        start("", "video:unity:not-a-game");
        assertTrue(heard.contains("error:video:unity"));
        assertFalse(UnityVideoAd.getInstance().loading);
        assertFalse(AdsAgent.isVideoReady("bonus"));

        start("", "video:unity:1234567");
        assertTrue(heard.contains("load:video:unity"));
        // Only the domain "video" makes the ad ready for "bonus"; "levelEnd" must not.
        AdsAgent.setDomain("levelEnd");
        assertFalse(AdsAgent.isVideoReady("bonus"));
        AdsAgent.setDomain("video");
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.showVideo("bonus");
        idle();
        assertTrue(heard.contains("show:video:unity"));
        assertTrue(heard.contains("reward:video:unity"));
        assertTrue(heard.contains("close:video:unity"));

        // a video the user skips is closed but earns nothing
        heard.clear();
        // The listener is a private static field of UnityAds, read so the test can send the finish
        // event itself.
        IUnityAdsListener sdk = ReflectionHelpers.getStaticField(UnityAds.class, "listener");
        sdk.onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
        // Comparing the whole list requires the skip to produce exactly one event, the close.
        assertEquals(Collections.singletonList("close:video:unity"), heard);
    }
}
