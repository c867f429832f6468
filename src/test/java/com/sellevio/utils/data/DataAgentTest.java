/*
 * Robolectric tests of DataAgent's tracking API, run against a local Backend and SDK classes whose
 * static fields record what they receive. setUp initialises DataAgent, starts a fresh Backend and
 * empties Adjust.tracked, so token checks count only the current test's events. tearDown stops the
 * backend and resets the purchase answer. The tests cover SDK start-up through consent and
 * lifecycle calls, trackEvent's validation rules, event families switched off by stored app data,
 * and default codes for ad, task and self events. They also cover purchase verification with its
 * Adjust revenue tokens. The helpers build events from key/value lists and collect tracked tokens
 * in order.
 */
package com.sellevio.utils.data;

import static com.sellevio.utils.data.Backend.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.facebook.appevents.AppEventsLogger;
import com.gameanalytics.sdk.GameAnalytics;
import com.sellevio.utils.data.analysis.sdk.FacebookSdk;
import com.sellevio.utils.data.analysis.sdk.GameAnalyticsSdk;
import com.sellevio.utils.data.analysis.sdk.UmengSdk;
import com.sellevio.utils.data.request.PurchaseRecord;
import com.sellevio.utils.data.utils.TokenLoader;
import com.sellevio.utils.data.utils.YiException;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataAgentTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DataAgent.initInApplication(app);
        DataAgent.initData(app);
        backend = new Backend();
        Adjust.tracked.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
        AdjustPurchase.setAnswer(null);
    }

    @Test
    public void startReachesAnalyticsThroughConsentAndLifecycle() {
        // The token map is swapped for an empty one before initData is called again. A second run
        // would have to leave it empty for the assertion to pass. The original map is then put
        // back so the later steps see the real tokens.
        Map<String, String> tokens = TokenLoader.tokens;
        TokenLoader.tokens = new HashMap<>();
        DataAgent.initData(app);
        assertTrue("initData runs once", TokenLoader.tokens.isEmpty());
        TokenLoader.tokens = tokens;

        DataAgent.initUmAnalytics(app, 2);
        DataAgent.initFbAnalySwitch(app, true);
        DataAgent.initGaAnalySwitch(app, true);
        assertEquals(2, UmengSdk.logLevel);
        assertTrue(FacebookSdk.debug);
        assertTrue(GameAnalyticsSdk.debug);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        // Adjust is expected to be configured with the application as context, not the activity,
        // while GameAnalytics gets the activity itself.
        DataAgent.onCreate(activity);
        assertSame(app, Adjust.config.context);
        assertSame(activity, GameAnalytics.activity);
        assertTrue(GameAnalytics.infoLog);
        // GDPR consent is needed by default: Umeng waits for it
        assertFalse(UMGameAgent.calls.contains("init"));
        // Agreeing to consent must trigger Umeng. The last two recorded calls must be init
        // followed by onResume, in that order.
        ActivityHolder.consentCallback.agree();
        assertEquals(List.of("init", "onResume"), UMGameAgent.calls.subList(UMGameAgent.calls.size() - 2, UMGameAgent.calls.size()));
        assertTrue(UMGameAgent.debug);

        // Robolectric's lifecycle is driven first, then DataAgent's matching hook; Adjust.resumed
        // and AppEventsLogger.active must follow resume and pause.
        controller.start().resume();
        DataAgent.onResume(activity);
        assertTrue(Adjust.resumed);
        assertTrue(AppEventsLogger.active);
        controller.pause();
        DataAgent.onPause(activity);
        assertFalse(Adjust.resumed);
        assertFalse(AppEventsLogger.active);
        DataAgent.onExit(activity);
        // onExit must end with onKillProcess as the last Umeng call.
        assertEquals("onKillProcess", UMGameAgent.calls.get(UMGameAgent.calls.size() - 1));
    }

    @Test
    public void trackEventRecordsGoodInput() throws Exception {
        // Valid examples: a numeric _level with _state 3, a pay_info with a numeric price and
        // _state 1, and a numeric _user_level. A free_form event with null parameters still
        // records an empty infos object.
        DataAgent.trackEvent("level_info", map("_level", "5", "_state", "3"));
        DataAgent.trackEvent("pay_info", map("_product_id", "p", "_transaction_id", "t", "_price", "0.99", "_currency", "USD", "_state", "1"));
        DataAgent.trackEvent("user_level", map("_user_level", "12"));
        DataAgent.trackEvent("free_form", null);
        // Each recorded event carries its parameters as strings under infos.
        assertEquals("3", backend.event("level_info").getJSONObject("infos").getString("_state"));
        assertEquals("0.99", backend.event("pay_info").getJSONObject("infos").getString("_price"));
        assertEquals("12", backend.event("user_level").getJSONObject("infos").getString("_user_level"));
        assertEquals(0, backend.event("free_form").getJSONObject("infos").length());
    }

    @Test
    public void trackEventRulesThrow() {
        rejects("token can't be empty", "");
        // Eleven key/value pairs, from 22 strings, exceed the limit and are rejected with a
        // message about greater than 10.
        rejects("greater than 10", "many", "1", "1", "2", "2", "3", "3", "4", "4", "5", "5", "6", "6", "7", "7", "8", "8", "9", "9", "10", "10", "11", "11");
        // For user_level, a missing, empty or non-numeric _user_level is rejected, each with its
        // own message.
        rejects("user_level missing", "user_level", "_level", "1");
        rejects("user_level has params is empty", "user_level", "_user_level", "");
        rejects("user_level has params is format error", "user_level", "_user_level", "x");
        rejects("level_info missing", "level_info", "_level", "1");
        rejects("level_info has params is empty", "level_info", "_level", "1", "_state", "");
        rejects("level_info has params is format error", "level_info", "_level", "a", "_state", "1");
        // trackEventRecordsGoodInput accepts _state 3, while 4 and -1 are rejected here.
        rejects("_state of level_info", "level_info", "_level", "1", "_state", "4");
        rejects("_state of level_info", "level_info", "_level", "1", "_state", "-1");
        rejects("pay_info missing", "pay_info", "_product_id", "p", "_transaction_id", "t", "_price", "1", "_currency", "USD");
        rejects("pay_info has params is format error", "pay_info", "_product_id", "p", "_transaction_id", "t", "_price", "x", "_currency", "USD", "_state", "1");
        // pay_info accepts _state 1 in trackEventRecordsGoodInput but rejects 0.
        rejects("_state of pay_info", "pay_info", "_product_id", "p", "_transaction_id", "t", "_price", "1", "_currency", "USD", "_state", "0");
        // Null parameters for level_info are reported as a missing field through YiException, not
        // as a NullPointerException.
        YiException e = assertThrows(YiException.class, () -> DataAgent.trackEvent("level_info", null));
        assertTrue(e.getMessage().contains("level_info missing"));
    }

    @Test
    public void switchedOffFamiliesRecordNothing() throws Exception {
        // The stored app data switches off the game, ad, task and boost families.
        PluginContext.store.putString("last_app_data", "{\"data\":{\"event_off\":[\"game\",\"ad\",\"task\",\"boost\"]}}");
        // With game switched off, even the empty token that trackEventRulesThrow rejects is
        // expected to pass without a YiException, so the switch is read before validation.
        DataAgent.trackEvent("", null);
        DataAgent.trackEvent("off_game", null);
        DataAgent.trackTaskEvent("off_task", null, null, "t", null, null, null);
        DataAgent.trackAdEvent("banner", "show", "off_ad", null, "x", null);
        DataAgent.trackSelfEvent("interstitial", null, "click", null, "off_pkg", null, "self");
        // the Adjust token events are sent before the switch is read
        assertEquals(List.of("sample1", "sample2"), tokens());
        // Replacing the data with an empty object switches every family back on. on_game must
        // arrive, while none of the off_ events may ever have reached the server.
        PluginContext.store.putString("last_app_data", "{}");
        DataAgent.trackEvent("on_game", null);
        backend.event("on_game");
        assertFalse(backend.server.events().toString().contains("off_"));
    }

    @Test
    public void adTaskAndSelfEventsRecordCodesDefaultsAndAdjustTokens() throws Exception {
        // For a banner show event, a null ad id, the literal text NULL and an empty layer all
        // arrive as 0, and banner and show become codes 2 and 1.
        DataAgent.trackAdEvent("banner", "show", null, "NULL", "x", "");
        // Interstitial and click become codes 3 and 2; the page defaults to 0, while _pic,
        // _pkgname and _ad_pubid stay empty strings.
        DataAgent.trackSelfEvent("interstitial", null, "click", "", null, "", "self");
        // Every empty task field becomes 0 and _ad_pubid stays empty. A null last argument does
        // not drop this event, unlike the null task id in the next test.
        DataAgent.trackTaskEvent("", "", "", "t9", "", "", null);
        assertEquals(List.of("sample1", "sample2"), tokens());
        // assertInfos also checks the number of keys, so no field beyond those listed may appear
        // in infos.
        assertInfos(backend.event("ad_info", "_platform", "x"), "_adtype", "2", "_etype", "1", "_page", "0", "_adid", "0", "_layer", "0", "_platform", "x");
        assertInfos(backend.event("adb_info"), "_adtype", "3", "_etype", "2", "_page", "0", "_pic", "", "_pkgname", "", "_ad_pubid", "");
        assertInfos(backend.event("task_info", "_taskid", "t9"), "_task_enter", "0", "_task_event", "0", "_task_page", "0", "_task_target_id", "0", "_task_type", "0", "_taskid", "t9", "_ad_pubid", "");
    }

    @Test
    public void unknownCodesAreZeroAndNullValuesDropTheEvent() throws Exception {
        // Unlike the earlier banner call, platform and layer are null here, and the test expects
        // the whole event to be dropped.
        DataAgent.trackAdEvent("reward", "open", null, "dropped", null, null);
        DataAgent.trackTaskEvent("dropped", "b", "c", null, "e", "f", "g");
        // reward and open have no codes, so both become 0, while the page is kept as given
        // ("home").
        DataAgent.trackAdEvent("reward", "open", "ad7", "home", "fb", "2");
        JSONObject ad = backend.event("ad_info", "_adid", "ad7");
        assertInfos(ad, "_adtype", "0", "_etype", "0", "_page", "home", "_adid", "ad7", "_layer", "2", "_platform", "fb");
        assertFalse(backend.server.events().toString().contains("dropped"));
        // None of these reward/open calls may track an Adjust token.
        assertTrue(Adjust.tracked.isEmpty());
    }

    @Test
    public void verifyPurchaseReportsTheVerifierAnswerAndTracksRevenue() {
        setAdjustSwitch(true);
        // Tokens are written as state:token pairs separated by commas, one pair per verification
        // outcome.
        PluginSettings.revenueEventTokens = "success:rs,failed:rf,unknow:ru,other:ro";
        PluginSettings.skuEventTokens = "gold:rsku";
        // The price is in millionths: 1990000 / 1,000,000 gives the revenue of 1.99 checked below.
        PurchaseRecord gold = new PurchaseRecord("gold", "ptoken", "payload", "order1", 1990000, "USD");
        AdjustPurchase.setAnswer(ADJPVerificationState.ADJPVerificationStatePassed);
        assertEquals(0, verify(gold));
        // The SKU token is tracked before the revenue token, so the revenue event sits at index 1.
        assertEquals(List.of("rsku", "rs"), tokens());
        AdjustEvent revenue = Adjust.tracked.get(1);
        assertEquals(1.99, revenue.revenue, 1e-9);
        assertEquals("USD", revenue.currency);
        // The order id travels as the callback parameter orderId.
        assertEquals("order1", revenue.callbackParameters.get("orderId"));
    }

    @Test
    public void verifyPurchaseCodesAndSkips() {
        setAdjustSwitch(true);
        PluginSettings.revenueEventTokens = "success:rs,failed:rf,unknow:ru,other:ro";
        PurchaseRecord gold = new PurchaseRecord("gold", "ptoken", "payload", "order1", 1990000, "USD");
        // With no answer set, the verifier reports not verified, which gives code 3 and the other
        // token, ro. Failed gives 1 and rf, and unknown gives 2 and ru.
        assertEquals("default answer is not a pass", 3, verify(gold));
        AdjustPurchase.setAnswer(ADJPVerificationState.ADJPVerificationStateFailed);
        assertEquals(1, verify(gold));
        AdjustPurchase.setAnswer(ADJPVerificationState.ADJPVerificationStateUnknown);
        assertEquals(2, verify(gold));
        assertEquals(List.of("ro", "rf", "ru"), tokens());

        AdjustPurchase.setAnswer(ADJPVerificationState.ADJPVerificationStatePassed);
        // A zero price, an empty currency or the Adjust switch turned off all leave the result at
        // -1, meaning the callback never ran. None of these cases adds a token, so the count stays
        // 3.
        assertEquals(-1, verify(new PurchaseRecord("gold", "ptoken", "payload", "order2", 0, "USD")));
        assertEquals(-1, verify(new PurchaseRecord("gold", "ptoken", "payload", "order3", 1990000, "")));
        setAdjustSwitch(false);
        assertEquals(-1, verify(gold));
        assertEquals(3, tokens().size());
    }

    /**
     * map(kv) turns the list into key/value pairs, and the exception message must contain the
     * expected text.
     */
    private static void rejects(String message, String token, String... kv) {
        YiException e = assertThrows(YiException.class, () -> DataAgent.trackEvent(token, map(kv)));
        assertTrue(e.getMessage(), e.getMessage().contains(message));
    }

    /**
     * Keys sit at even positions and values at odd ones. The last check demands exactly that many
     * keys in infos: 12 strings mean 6 keys.
     */
    private static void assertInfos(JSONObject event, String... kv) throws Exception {
        JSONObject infos = event.getJSONObject("infos");
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i], kv[i + 1], infos.getString(kv[i]));
        assertEquals(kv.length / 2, infos.length());
    }

    /**
     * Tokens are collected in the order the events were tracked.
     */
    private static List<String> tokens() {
        List<String> list = new ArrayList<>();
        for (AdjustEvent e : Adjust.tracked) list.add(e.eventToken);
        return list;
    }

    /**
     * The array holds -1 until the callback writes its code. This works because the purchase
     * verifier here calls its listener before verifyPurchase returns.
     */
    private static int verify(PurchaseRecord record) {
        int[] code = {-1};
        DataAgent.verifyPurchase(record, (c, message) -> code[0] = c);
        return code[0];
    }

    /**
     * ADJUST_SWITCH is written into the app's meta-data through Robolectric's package manager
     * shadow. The test then checks that ClassUtils reads the value back, so verifyPurchase sees
     * the new switch.
     */
    private void setAdjustSwitch(boolean on) {
        Bundle meta = new Bundle();
        meta.putBoolean("ADJUST_SWITCH", on);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals(on, com.sellevio.utils.common.ClassUtils.getMetaBoolean("ADJUST_SWITCH"));
    }
}
