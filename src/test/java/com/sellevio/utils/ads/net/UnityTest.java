package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.a.unity.UnityVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityTest extends NetTestBase {

    @Test
    public void aBadGameIdFailsThenAGoodOneMakesTheRewardedPlacementPlayable() {
        start("", "video:unity:not-a-game");
        assertTrue(heard.contains("error:video"));
        assertFalse(UnityVideoAd.getInstance().loading);
        assertFalse(AdsAgent.isVideoReady("bonus"));

        start("", "video:unity:1234567");
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.showVideo("bonus");
        idle();
        assertTrue(heard.contains("reward:video"));
        assertTrue(heard.contains("close:video"));
    }
}
