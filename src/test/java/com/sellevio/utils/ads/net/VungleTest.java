package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.a.vungle.VungleInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VungleTest extends NetTestBase {

    @Test
    public void videoLoadsAfterSdkInitPlaysRewardsAndLeavesTheIdleInterstitialFree() {
        start(",\"vungle\":{\"app_id\":\"vapp\",\"placements\":[\"p1\"]}", "video:nvungle:vapp_p1");
        assertTrue(heard.contains("load:video"));
        // the interstitial unit, started by the same init without a placement, can load later
        assertFalse(VungleInterstitialAd.getInstance().loading);
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.showVideo("bonus");
        idle();
        assertTrue(heard.contains("reward:video"));
        assertTrue(heard.contains("close:video"));
    }
}
