/*
 * Static entry point that starts the statistics and analytics modules, and that checks, builds and
 * records game, ad, task and self-promotion events. initData runs its setup once, guarded by
 * mHasInitedModule, in a fixed order: cache store, module setup, SDK detection, the Adjust token
 * load when Adjust is enabled, then the statistics manager. Each track method validates the
 * caller's map or builds a new ConcurrentHashMap of string codes, honours its EventSwitch kind,
 * and passes the map to Statistics.record under a fixed key. The ad and self tracks first send a
 * matching Adjust event through sendAdEventToAdjust. Lifecycle calls are forwarded to
 * AnalyticsManager.
 */
package com.sellevio.utils.data;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.data.analysis.AnalyticsManager;
import com.sellevio.utils.data.analysis.PurchaseCallBack;
import com.sellevio.utils.data.analysis.sdk.AdjustSdk;
import com.sellevio.utils.data.request.PurchaseRecord;
import com.sellevio.utils.data.statistics.Statistics;
import com.sellevio.utils.data.statistics.StatisticsManager;
import com.sellevio.utils.data.utils.AppInit;
import com.sellevio.utils.data.utils.CacheStore;
import com.sellevio.utils.data.utils.EventSwitch;
import com.sellevio.utils.data.utils.TokenLoader;
import com.sellevio.utils.data.utils.YiException;
import com.sellevio.utils.data.utils.setup.ModuleSetup;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

/**
 * <p/>
 * 1.Init your module in your Application subclass by: {@link DataAgent#initInApplication(Application)}
 * <p/>
 * 2.Init module which you want to use in Activity by: {@link DataAgent#initData(Context)}
 * <p/>
 * 3.If you want to use Facebook or Umeng or GameAnalytics data analysis then must be call methods {@link DataAgent#onCreate(Context)}
 * {@link DataAgent#onResume(Context)} {@link DataAgent#onPause(Context)}
 * <p/>
 * 4.If you want to track event by yourself you must call method {@link DataAgent#trackEvent(String, ConcurrentHashMap)}
 * <p/>
 */
public class DataAgent {

    /**
     * Maps ad type names to the numeric string codes sent as _adtype, e.g. "banner" to "2". Names
     * not listed are sent as "0".
     */
    private static final Map<String, String> ADTYPE = new HashMap<String, String>();
    /**
     * Maps ad event names to the codes sent as _etype, e.g. "show" to "1". Names not listed are
     * sent as "0".
     */
    private static final Map<String, String> ADEVENT = new HashMap<String, String>();

    static {
        ADTYPE.put("icon", "1");
        ADTYPE.put("banner", "2");
        ADTYPE.put("interstitial", "3");
        ADTYPE.put("native", "4");
        ADTYPE.put("video", "5");
        ADTYPE.put("offer", "6");
        ADTYPE.put("more", "7");
        ADTYPE.put("push", "8");
        ADTYPE.put("selfnative", "9");
        ADTYPE.put("gift", "10");

        ADTYPE.put("interstitial_video", "100");
    }

    static {
        ADEVENT.put("show", "1");
        ADEVENT.put("click", "2");
        ADEVENT.put("install", "3");
        ADEVENT.put("close", "4");
        ADEVENT.put("init", "5");
        ADEVENT.put("load", "6");
        ADEVENT.put("fetched", "7");
        ADEVENT.put("failed", "8");
        ADEVENT.put("close_in", "100");
        ADEVENT.put("click_in", "101");
    }

    /**
     * Set before the setup steps run, so a repeated call does not run setup again, and neither
     * does a call after a step has thrown.
     */
    protected static boolean mHasInitedModule = false;
    /**
     * Guards AnalyticsManager.init so only the first onCreate starts the analytics SDKs.
     */
    private static boolean mAnalyticsInit = false;


    public static void initInApplication(Application application) {
        // Only hands off to AppInit. It does not set mHasInitedModule, so initData still has to be
        // called.
        AppInit.instance().init(application);
    }

    public static void initData(Context context) {
        if (!mHasInitedModule) {
            mHasInitedModule = true;
            CacheStore.init(context);
            ModuleSetup.setup();
            AnalyticsManager.detectSdks();
            // The token load runs only when adjustEnabled is true at this point. The tokens it
            // fills are the ones sendAdEventToAdjust looks up.
            if (AnalyticsManager.adjustEnabled) {
                new TokenLoader(context).load();
            }
            initStatisticsModule();
        }
    }

    /**
     * Runs initData first if needed, then passes the Umeng log level on. The Facebook and
     * GameAnalytics switches below follow the same pattern.
     */
    public static  void initUmAnalytics(Context context, int logLevel) {
        if (!mHasInitedModule) {
            initData(context);
        }
        AnalyticsManager.setUmengLogLevel(logLevel);
    }

    public static void initFbAnalySwitch(Context context, boolean debug) {
        if (!mHasInitedModule) {
            initData(context);
        }
        AnalyticsManager.setFacebookDebug(debug);
    }

    public static void initGaAnalySwitch(Context context, boolean debug) {
        if (!mHasInitedModule) {
            initData(context);
        }
        AnalyticsManager.setGameAnalyticsDebug(debug);
    }


    public static void onCreate(Context context) {
        if (!mAnalyticsInit) {
            mAnalyticsInit = true;
            AnalyticsManager.init(context);
        }
    }

    public static void onResume(Context context) {
        AnalyticsManager.onResume(context);
    }

    public static void onPause(Context context) {
        AnalyticsManager.onPause(context);
    }

    public static void onExit(Context context) {
        AnalyticsManager.onExit(context);
        // Stops the statistics manager started by initData. mHasInitedModule stays true, so a
        // later initData call will not start it again.
        StatisticsManager.instance().stop();
    }

    private static void initStatisticsModule() {
        // Runs only from initData's one-time branch, and starts the manager before
        // Statistics.init.
        StatisticsManager.instance().start();
        Statistics.init();
        Logger.info("Statistics Module Inited");
    }

    @SneakyThrows
    public static void trackEvent(@NonNull String token, @Nullable ConcurrentHashMap<String, String> infos) {
        Logger.debug("trackEvent");
        // When the game channel is off, the method returns before any validation, so bad input
        // goes unreported then.
        if (EventSwitch.isOff("game")) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            throw new YiException("Error! The token can't be empty.");
        }
        // A null map passes this check. For every token a map may have at most 10 entries.
        if (infos != null) {
            if (infos.size() > 10) {
                throw new YiException("Error! The infos.size can't be greater than 10.");
            }
        }
        if (token.equals("user_level")) {
            // user_level needs exactly one entry, _user_level, and it must parse as an int. For
            // example, "12" passes and "12a" throws the format error.
            if (infos == null || infos.size() != 1 || !infos.containsKey("_user_level")) {
                throw new YiException("Error! The user_level missing params.");
            } else {
                if (TextUtils.isEmpty(infos.get("_user_level"))) {
                    throw new YiException("Error! The user_level has params is empty.");
                } else {
                    try {
                        Integer.parseInt(infos.get("_user_level"));
                    } catch (NumberFormatException e) {
                        throw new YiException("Error! The user_level has params is format error.");
                    }
                }
            }
        }
        if (token.equals("level_info")) {
            // level_info needs exactly _level and _state. _level must parse as an int and _state
            // must be 0 to 3. A _state of "4" throws the range error, which the
            // NumberFormatException catch does not intercept.
            if (infos == null || infos.size() != 2 || !infos.containsKey("_level") || !infos.containsKey("_state")) {
                throw new YiException("Error! The level_info missing params.");
            } else {
                if (TextUtils.isEmpty(infos.get("_level")) || TextUtils.isEmpty(infos.get("_state"))) {
                    throw new YiException("Error! The level_info has params is empty.");
                } else {
                    try {
                        Integer.parseInt(infos.get("_level"));
                        if (infos.containsKey("_state")) {
                            int state = Integer.valueOf(infos.get("_state"));
                            if (state < 0 || state > 3) {
                                throw new YiException("Error! The _state of level_info is error. \n_state: " + state);
                            }
                        }
                    } catch (NumberFormatException e) {
                        throw new YiException("Error! The level_info has params is format error.");
                    }
                }
            }
        }

        if (token.equals("pay_info")) {
            // pay_info needs exactly five entries, and _price must parse as a float. _state must
            // be 1 to 3, so unlike level_info, 0 is rejected.
            if (infos == null || infos.size() != 5 || !infos.containsKey("_product_id") || !infos.containsKey("_transaction_id") || !infos.containsKey("_price")
                    || !infos.containsKey("_currency") || !infos.containsKey("_state")) {
                throw new YiException("Error! The pay_info missing params.");
            } else {
                if (TextUtils.isEmpty(infos.get("_product_id")) || TextUtils.isEmpty(infos.get("_transaction_id")) || TextUtils.isEmpty(infos.get("_price"))
                        || TextUtils.isEmpty(infos.get("_currency")) || TextUtils.isEmpty(infos.get("_state"))) {
                    throw new YiException("Error! The pay_info has params is empty.");
                } else {
                    try {
                        Float.valueOf(infos.get("_price"));
                        if (infos.containsKey("_state")) {
                            int state = Integer.valueOf(infos.get("_state"));
                            if (state < 1 || state > 3) {
                                throw new YiException("Error! The _state of pay_info is error. \n_state: " + state);
                            }
                        }
                    } catch (NumberFormatException e) {
                        throw new YiException("Error! The pay_info has params is format error.");
                    }
                }
            }
        }
        // Reached only after every check passes. Tokens other than the three named ones get only
        // the size check.
        Statistics.record(token, infos);
    }


    /**
     * The Adjust event is sent before the ad switch is checked, so Adjust still receives it when
     * the ad channel is off. valueToSum is used as the platform, both in the Adjust key and in
     * _platform.
     */
    public static void trackAdEvent(String adtype, String event, String taskId, String page, String valueToSum, String artificialTag) {
        Logger.debug("trackAdEvent");


        try {
            // Empty text or "null" in any letter case becomes "0". The same rule applies to taskId
            // and artificialTag below.
            if (TextUtils.isEmpty(page) || page.toLowerCase().equals("null")) {
                page = "0";
            }

            //先发adjust 任务
            sendAdEventToAdjust(adtype, event, page, valueToSum);
            if (EventSwitch.isOff("ad")) {
                return;
            }

            String adid = taskId;

            if (TextUtils.isEmpty(adid) || adid.toLowerCase().equals("null")) {
                adid = "0";//广告id为空
            }
            if (TextUtils.isEmpty(artificialTag) || artificialTag.toLowerCase().equals("null")) {
                artificialTag = "0";//为广告层为空
            }

            // ConcurrentHashMap rejects null values, so a null valueToSum throws here. The catch
            // turns that into a warning, and nothing is recorded.
            ConcurrentHashMap<String, String> adInfo = new ConcurrentHashMap<String, String>();
            adInfo.put("_platform", valueToSum);
            adInfo.put("_page", page);
            adInfo.put("_adid", adid);
            adInfo.put("_layer", artificialTag);


            // Example: adtype "banner" with event "show" is recorded as _adtype "2" and _etype
            // "1"; an unknown name becomes "0".
            if (ADTYPE.containsKey(adtype)) {
                adInfo.put("_adtype", ADTYPE.get(adtype));
            } else {
                adInfo.put("_adtype", "0");
            }

            if (ADEVENT.containsKey(event)) {
                adInfo.put("_etype", ADEVENT.get(event));
            } else {
                adInfo.put("_etype", "0");
            }
            Logger.info("Statistics adEvent => _platform: " + adInfo.get("_platform") + ";  _adtype: " + adInfo.get("_adtype") + ";  _etype: " + adInfo.get("_etype"));
            Statistics.record("ad_info", adInfo);
        } catch (Exception ex) {
            Logger.warn("Statistics trackAdEvent error");
        }
    }


    /**
     * The task switch is checked first, so a switched-off task channel sends nothing anywhere.
     * Empty fields become "0", but taskId is passed through as is, so a null taskId throws in put
     * and the event is dropped with a warning.
     */
    public static void trackTaskEvent(String taskEnterInfo, String taskEventInfo, String taskPage, String taskId, String target_id, String taskType, String adPageId) {
        Logger.debug("trackTaskEvent");
        if (EventSwitch.isOff("task")) {
            return;
        }
        try {
            if (TextUtils.isEmpty(taskEventInfo)) {
                taskEventInfo = "0";
            }
            if (TextUtils.isEmpty(taskEnterInfo)) {
                taskEnterInfo = "0";
            }
            String task_page = taskPage;
            if (TextUtils.isEmpty(taskPage)) {
                task_page = "0";
            }
            String targetId = target_id;
            if (TextUtils.isEmpty(targetId)) {
                targetId = "0";
            }

            String taskTypeTag = taskType;
            if (TextUtils.isEmpty(taskTypeTag)) {
                taskTypeTag = "0";
            }
            // adPageId becomes an empty string rather than "0", and only when it is null. An empty
            // adPageId stays empty.
            String pubId = "";//广告认证id
            if (adPageId != null) {
                pubId = adPageId;
            }
            ConcurrentHashMap<String, String> tInfo = new ConcurrentHashMap<String, String>();
            tInfo.put("_task_enter", taskEnterInfo);
            tInfo.put("_task_event", taskEventInfo);
            tInfo.put("_task_page", task_page);
            tInfo.put("_task_target_id", targetId);
            tInfo.put("_task_type", taskTypeTag);
            tInfo.put("_taskid", taskId);
            tInfo.put("_ad_pubid", pubId);
            Logger.info("Statistics taskEvent => _task_enter: " + tInfo.get("_task_enter") + ";  _task_event: " + tInfo.get("_task_event"));
            Statistics.record("task_info", tInfo);
        } catch (Exception ex) {
            Logger.warn("Statistics trackTaskEvent error");
        }
    }


    public static void trackSelfEvent(String adtype, String img, String event, String layer, String pkg, String pubAnId, String artificialTag) {
        Logger.debug("trackSelfEvent");
        try {
            // layer becomes the page, and artificialTag becomes the platform part of the Adjust
            // key. As in trackAdEvent, the Adjust event goes out before the boost switch is
            // checked.
            String page = layer;//传递广告页面id
            if (TextUtils.isEmpty(page)) {
                page = "0";
            }
            sendAdEventToAdjust(adtype, event, page, artificialTag);//事件统计

            if (EventSwitch.isOff("boost")) {
                return;
            }
            // Null image and package become empty strings, and pubAnId is handled the same way
            // below, so none of the puts in this map receives null.
            String adImage = img;
            if (adImage == null) {
                adImage = "";
            }

            String pkgName = pkg;
            if (pkgName == null) {
                pkgName = "";
            }

            ConcurrentHashMap<String, String> adInfo = new ConcurrentHashMap<String, String>();
            if (ADTYPE.containsKey(adtype)) {
                adInfo.put("_adtype", ADTYPE.get(adtype));
            } else {
                adInfo.put("_adtype", "0");
            }

            adInfo.put("_pic", adImage);
            adInfo.put("_page", page);
            adInfo.put("_pkgname", pkgName);

            if (ADEVENT.containsKey(event)) {
                adInfo.put("_etype", ADEVENT.get(event));
            } else {
                adInfo.put("_etype", "0");
            }

            if (TextUtils.isEmpty(pubAnId)) {
                adInfo.put("_ad_pubid", "");//广告认证id
            } else {
                adInfo.put("_ad_pubid", pubAnId);//广告认证id
            }

            Logger.info("Statistics selfEvent => _adtype: " + adInfo.get("_adtype") + ";  _etype: " + adInfo.get("_etype"));
            // Recorded under adb_info, apart from the ad_info records written by trackAdEvent.
            Statistics.record("adb_info", adInfo);
        } catch (Exception ex) {
            Logger.warn("Statistics trackSelfEvent error");
        }
    }


    public static void verifyPurchase(PurchaseRecord record, PurchaseCallBack callBack) {
        // Purchases go straight to AnalyticsManager, bypassing both EventSwitch and Statistics.
        AnalyticsManager.trackPurchase(record, callBack);
    }

    /**
     * Sends the Adjust token stored under layer_adType_platform_eventSrc. For example, page "0",
     * type "banner", platform "net" and event "show" give "0_banner_net_show". A null part appears
     * as "null" in the key. If Adjust is off, no tokens are loaded, or the key has no token, the
     * method only logs.
     */
    private static void sendAdEventToAdjust(String adType, String eventSrc, String layer, String platform) {
        try {
            if (AnalyticsManager.adjustEnabled && (TokenLoader.tokens != null && !TokenLoader.tokens.isEmpty())) {
                String eventKey = layer + "_" + adType + "_" + platform + "_" + eventSrc;

                Logger.info("sendAdEventToAdjust event key = " + eventKey);
                if (TokenLoader.tokens.containsKey(eventKey)) {
                    AdjustSdk.trackEvent(TokenLoader.tokens.get(eventKey));
                } else {
                    Logger.info("Statistics sendAdEventToAdjust event token not find with event_key==>" + eventKey);
                }
            } else {
                Logger.info("Statistics sendAdEventToAdjust error, tokens assets map no set ");
            }
        } catch (Exception ex) {
            Logger.warn("Statistics sendAdEventToAdjust error");
        }
    }
}
