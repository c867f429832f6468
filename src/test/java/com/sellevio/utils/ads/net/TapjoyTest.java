package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertTrue;

import com.sellevio.utils.ads.AdsAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapjoyTest extends NetTestBase {

    @Test
    public void videoConnectsWithItsSdkKeyLoadsThePlacementAndRewardsOnDismiss() {
        start("", "video:tapjoy:key1||video1");
        assertTrue(heard.contains("load:video"));
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.showVideo("bonus");
        idle();
        assertTrue(heard.contains("show:video"));
        assertTrue(heard.contains("reward:video"));
        assertTrue(heard.contains("close:video"));
    }
}
