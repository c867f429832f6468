/*
 * Tests the self ads that SelfAgent.initData reads from the "self" section of the stored document.
 * A self interstitial fills the "level" placement when the mediation's "fineboost" list includes
 * interstitial. Native entries come back as data, filtered by page and cut to a count. start is
 * rerun with a string placed through %s just before the document's closing brace, which adds
 * top-level sections such as "check".
 */
package com.sellevio.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.ads.adapter.fineadboost.FineAdBoostInterstitial;
import com.sellevio.utils.ads.model.CustomAdData;
import com.sellevio.utils.data.utils.AppInit;
import com.sellevio.utils.plugin.PluginContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The self ads ("fineadboost") inside the mediation: stand-in units and native ads as data. */
@RunWith(RobolectricTestRunner.class)
public class SelfAdsMediationTest {
    /**
     * One self interstitial and three native entries: two for page "feed" and one for "menu".
     */
    static final String DOC = "{\"self\":{\"ads\":{\"interstitial\":[{\"title\":\"I\",\"pkgname\":\"x.i\"}],"
            + "\"selfnative\":[{\"title\":\"A\",\"page\":\"feed\"},{\"title\":\"B\",\"page\":\"feed\"},{\"title\":\"C\",\"page\":\"menu\"}]}},"
            + "\"mediation\":{\"fineboost\":[\"interstitial\"]}%s}";
    Application app;

    /**
     * The order matters: the store is written first, then SelfAgent reads its data, then AdsAgent
     * is started for a new activity.
     */
    void start(String extra) {
        app = RuntimeEnvironment.getApplication();
        AppInit.instance().init(app);
        PluginContext.store.putString("last_app_data", String.format(DOC, extra));
        SelfAgent.initData(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsAgent.onCreate(activity);
        AdsAgent.init(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        FineAdBoostInterstitial.getInstance().resetState(); // a unit loaded in an earlier test holds that test's app
        start("");
    }

    @Test
    public void selfInterstitialStandsInWhenTheConfigAllowsIt() {
        assertTrue(AdsAgent.isInterstitialLoaded("level"));
        AdsAgent.showInterstitialAt("level", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing the self interstitial must start an activity, which the shadow application
        // records.
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nativeAdsAsDataForThePlacementUpToTheCount() {
        List<CustomAdData> ads = AdsAgent.getNativeAds("feed", 5);
        // Page "feed" has only A and B, so a count of 5 still yields two, in document order.
        assertEquals(2, ads.size());
        assertEquals("A", ads.get(0).data.getTitle());
        assertEquals("feed", ads.get(0).page);
        // The overload without a page is cut to the count of 1.
        assertEquals(1, AdsAgent.getNativeAds(1).size());
        // A check block with result true that lists "native" must leave the feed empty.
        start(",\"check\":{\"result\":true,\"block\":[\"native\"]}");
        assertTrue(AdsAgent.getNativeAds("feed", 5).isEmpty());
    }
}
