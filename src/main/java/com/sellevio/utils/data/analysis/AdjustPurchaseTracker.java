/*
 * Reports verified in-app purchases to Adjust. init reads the ADJUST_* manifest metadata and
 * starts the purchase SDK. verifyPurchase hands the purchase to that SDK along with a
 * PurchaseVerificationListener. Before each verification, the comma-separated token settings are
 * parsed into the shared static eventTokens and skuTokens maps, which the listener later reads to
 * choose which Adjust events to send. Both methods do nothing when the ADJUST_SWITCH metadata is
 * off.
 */
package com.sellevio.utils.data.analysis;

import android.text.TextUtils;

import com.adjust.sdk.purchase.ADJPConfig;
import com.adjust.sdk.purchase.ADJPLogLevel;
import com.adjust.sdk.purchase.AdjustPurchase;
import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.data.request.PurchaseRecord;
import com.sellevio.utils.plugin.PluginSettings;

import java.util.HashMap;
import java.util.Map;

public class AdjustPurchaseTracker {
    /**
     * Maps a result key from revenueEventTokens to an Adjust event token; the listener looks up
     * the keys success, failed, unknow and other.
     */
    static Map<String, String> eventTokens = new HashMap<>();
    /**
     * Maps a SKU to an Adjust event token that is sent in addition when a purchase of that SKU
     * passes verification.
     */
    static Map<String, String> skuTokens = new HashMap<>();

    public static void init() {
        boolean isAdjust = ClassUtils.getMetaBoolean("ADJUST_SWITCH");
        Logger.debug("AdjustPurchase -  onCreate switch =>" + isAdjust);
        try {
            if (isAdjust) {
                String appToken = ClassUtils.getMetaString("ADJUST_APPTOKEN");
                String environment = ClassUtils.getMetaString("ADJUST_ENVIRONMENT");
                // A missing or unrecognized environment falls back to sandbox, so only the exact
                // string production selects the live environment.
                if (TextUtils.isEmpty(environment)) {
                    environment = "sandbox";
                    Logger.debug("AdjustPurchase -  ADJUST_ENVIRONMENT is null!");
                } else {
                    if (!environment.equals("sandbox") && !environment.equals("production")) {
                        Logger.warn("AdjustPurchase -  ADJUST_ENVIRONMENT is not valid!!! ADJUST_ENVIRONMENT==>" + environment + ", ADJUST_ENVIRONMENT will be set to sandbox!");
                        environment = "sandbox";
                    }
                }

                Logger.debug("AdjustPurchase -  ADJUST_APPTOKEN: " + appToken);
                ADJPConfig config = new ADJPConfig(appToken, environment);
                //Change the log level.
                config.setLogLevel(ADJPLogLevel.VERBOSE);
                AdjustPurchase.init(config);
            }
        } catch (Exception e) {
            // Any exception from configuration or SDK start is logged and swallowed, which leaves
            // purchase tracking unstarted without failing the caller.
            Logger.error("AdjustPurchase - onCreate error", e);
        }
    }


    protected static void verifyPurchase(PurchaseRecord purchase, PurchaseCallBack callback) {
        boolean isAdjust = ClassUtils.getMetaBoolean("ADJUST_SWITCH");
        if (!isAdjust) {
            Logger.debug("AdjustPurchase - you has not open adjust purchase analytics or has no adjust purchase library, please confirm\uff01 if you want use adjust purchase analytics,please Turn on the switch!");
            return;
        }
        // Without revenue event tokens nothing is verified, even if SKU tokens are set.
        if (TextUtils.isEmpty(PluginSettings.revenueEventTokens)) {
            Logger.debug("AdjustPurchase - tokens is null, you need set first");
            return;
        }
        // The listener reports revenue from currency and price, so both are required; for example,
        // priceMicros 0 stops here.
        if (purchase == null || TextUtils.isEmpty(purchase.getCurrencyCode()) || purchase.getPriceMicros() <= 0.0) {
            Logger.debug("AdjustPurchase - the price or priceCurrencyCode of this purchase is empty!");
            return;
        }
        try {
            // Parsing happens here rather than in init, so token settings applied after init but
            // before the first verification are still used.
            parseTokenMaps();
            AdjustPurchase.verifyPurchase(purchase.getSku(), purchase.getPurchaseToken(),
                    purchase.getDeveloperPayload(), new PurchaseVerificationListener(callback, purchase));
        } catch (Exception e) {
            Logger.error("AdjustPurchase -  verifyPurchase", e);
        }
    }

    // both settings hold "key:token" pairs separated by commas
    private static void parseTokenMaps() {
        // A map is filled only while it is empty, so later changes to the settings are ignored
        // once a parse has produced entries. For example, "success:abc,failed:def" gives
        // success→abc and failed→def, while a pair such as "a:b:c" splits into three parts and is
        // skipped.
        if (eventTokens.isEmpty()) {
            if (!TextUtils.isEmpty(PluginSettings.revenueEventTokens)) {
                String[] tokenArr = PluginSettings.revenueEventTokens.split(",");
                for (int i = 0; i < tokenArr.length; i++) {
                    String[] token = tokenArr[i].split(":");
                    if (token != null && token.length == 2) {
                        eventTokens.put(token[0], token[1]);
                    }
                }
            }
        }

        // Same parse for SKU tokens; for example, "gold_pack:tok1" maps SKU gold_pack to tok1.
        if (skuTokens.isEmpty()) {
            if (!TextUtils.isEmpty(PluginSettings.skuEventTokens)) {
                String[] tokenArr = PluginSettings.skuEventTokens.split(",");
                for (int i = 0; i < tokenArr.length; i++) {
                    String[] token = tokenArr[i].split(":");
                    if (token != null && token.length == 2) {
                        skuTokens.put(token[0], token[1]);
                    }
                }
            }
        }
    }
}
