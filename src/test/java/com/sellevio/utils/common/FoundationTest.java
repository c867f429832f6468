/*
 * Tests the shared basics. AppInit sets PluginContext's context and store, and the current
 * activity follows the activity lifecycle. CheckGate holds back ad types only while the stored
 * check result is true. RegionInfo.randomInt stays below its bound.
 */
package com.sellevio.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.sellevio.utils.data.utils.AppInit;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void startKeepsContextStoreAndCurrentActivity() {
        Application app = RuntimeEnvironment.getApplication();
        AppInit.instance().init(app);
        assertSame(app, PluginContext.context);
        // A fresh start with no stored check must not be blocked.
        assertFalse(PluginContext.isBlocked());
        PluginContext.store.putInt("n", 2);
        assertEquals(2, PluginContext.store.getInt("n"));
        // A key never written reads as 0.
        assertEquals(0, PluginContext.store.getLong("missing"));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityHolder.activity);
        assertSame(controller.get(), PluginContext.activity);
        // Once the activity is destroyed, the holder must be cleared to null, not left pointing at
        // it.
        controller.pause().stop().destroy();
        assertEquals(null, ActivityHolder.activity);
    }

    @Test
    public void checkGateHoldsBackOnlyListedTypesWhileTheResultIsOn() {
        AppInit.instance().init(RuntimeEnvironment.getApplication());
        // With no check section stored, nothing is held back, even with a null page.
        assertFalse(CheckGate.check("banner", null, null));
        PluginContext.store.putString("last_app_data",
                "{\"check\":{\"result\":true,\"check_ctrl\":true,\"block\":[\"banner\",\"interstitial:home\"]}}");
        assertTrue(CheckGate.check("banner", "any", null));
        assertTrue(CheckGate.check("interstitial", "home", null));
        assertFalse(CheckGate.check("interstitial", "switchin", null));
        assertTrue(CheckGate.isOn("check_ctrl"));
        PluginContext.store.putString("last_app_data", "{\"check\":{\"result\":false,\"block\":[\"banner\"]}}");
        // With result false the same block list no longer applies.
        assertFalse(CheckGate.check("banner", null, null));
    }

    @Test
    public void randomIntStaysInRangeAndTakesZero() {
        // A bound of 0 must return 0 rather than fail; other results must stay below the bound.
        assertEquals(0, RegionInfo.randomInt(0));
        for (int i = 0; i < 20; i++) assertTrue(RegionInfo.randomInt(3) < 3);
    }
}
