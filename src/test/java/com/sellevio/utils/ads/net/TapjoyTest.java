/*
 * Tests the Tapjoy video unit: an id without "||video1" must fail, and the full id must load,
 * show, reward and close. It then calls the SDK listener stored in the unit's placement directly,
 * to check that a show followed by a dismiss, with no completion, closes without a reward.
 */
package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.a.tapjoy.TapjoyVideoAd;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TapjoyTest extends NetTestBase {

    @Test
    public void videoWithoutAPlacementFailsThenConnectsWithItsSdkKeyLoadsAndRewardsAVideoWatchedToItsEnd() {
        // The ad id "key1" alone must produce an error and leave the unit not loading.
        start("", "video:tapjoy:key1");
        assertTrue(heard.contains("error:video:tapjoy"));
        assertFalse(TapjoyVideoAd.getInstance().loading);

        // The split in NetTestBase keeps "key1||video1" whole as the ad id.
        start("", "video:tapjoy:key1||video1");
        assertTrue(heard.contains("load:video:tapjoy"));
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.showVideo("bonus");
        idle();
        assertTrue(heard.contains("show:video:tapjoy"));
        assertTrue(heard.contains("reward:video:tapjoy"));
        assertTrue(heard.contains("close:video:tapjoy"));

        // content dismissed before its video completes is closed but earns nothing
        heard.clear();
        // Reads the private placement and its listener so the test can make the SDK callbacks
        // itself.
        TJPlacement placement = ReflectionHelpers.getField(TapjoyVideoAd.getInstance(), "placement");
        TJPlacementListener sdk = ReflectionHelpers.getField(placement, "listener");
        sdk.onContentShow(placement);
        sdk.onContentDismiss(placement);
        assertTrue(heard.contains("close:video:tapjoy"));
        assertFalse(heard.contains("reward:video:tapjoy"));
    }
}
