/*
 * Tests the Vungle interstitial and video units. Both are driven by a "vungle" section that adds
 * an app id and a list of allowed placements to the mediation object. Ids are the app id and a
 * placement joined by an underscore; one naming an unlisted placement must fail, and listed ones
 * must load and play.
 */
package com.sellevio.utils.ads.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.a.vungle.VungleInterstitialAd;
import com.sellevio.utils.ads.a.vungle.VungleVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VungleTest extends NetTestBase {
    /**
     * Starts with a comma so NetTestBase can place it inside the mediation object.
     */
    static final String VUNGLE = ",\"vungle\":{\"app_id\":\"vapp\",\"placements\":[\"p1\",\"p2\"]}";

    @Test
    public void unitsFailOnAnUnlistedPlacementThenLoadAfterSdkInitAndPlay() {
        // p9 is not in the placement list, so the interstitial must report an error. The empty
        // video id must leave that unit neither loading nor ready.
        start(VUNGLE, "interstitial:nvungle:vapp_p9", "video:nvungle:");
        assertTrue(heard.contains("error:interstitial:nvungle"));
        assertFalse(VungleInterstitialAd.getInstance().loading || VungleVideoAd.getInstance().loading);
        assertFalse(AdsAgent.isVideoReady("bonus"));

        // p1 and p2 are both listed, so both units must load. The interstitial is then shown at
        // "level" and must close, and the video must reward.
        start(VUNGLE, "interstitial:nvungle:vapp_p1", "video:nvungle:vapp_p2");
        assertTrue(heard.contains("load:interstitial:nvungle"));
        assertTrue(heard.contains("load:video:nvungle"));
        assertTrue(AdsAgent.isInterstitialLoaded("level"));
        AdsAgent.showInterstitialAt("level", 0);
        idle();
        assertTrue(heard.contains("show:interstitial:nvungle"));
        assertTrue(heard.contains("close:interstitial:nvungle"));
        assertTrue(AdsAgent.isVideoReady("bonus"));
        AdsAgent.showVideo("bonus");
        idle();
        assertTrue(heard.contains("reward:video:nvungle"));
        assertTrue(heard.contains("close:video:nvungle"));
    }
}
