/*
 * Shows the offer list from local HTML in the base class's WebView and serves the JSON and actions
 * for it. onCreate loads offerwall.htm and registers OfferModule under the "OfferBridge"
 * namespace. openTaskDetail stores a chosen offer and switches to taskdetail.htm, and building
 * that page's JSON sets reloadPending so the next back press returns to the list. selectOffer and
 * openOffer open the chosen ad and report a click. The static fields offerList, selectedOffer,
 * reloadPending and taskType are shared by every instance, and each broadcast names its event with
 * uniqueId after a colon.
 */
package com.sellevio.utils.adboost.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellevio.utils.R;
import com.sellevio.utils.common.AdJsonConverter;
import com.sellevio.utils.common.AppUtils;
import com.sellevio.utils.common.FileCache;
import com.sellevio.utils.common.FileNameHasher;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.common.RegionInfo;
import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.model.TemplateConfig;
import com.sellevio.utils.adboost.module.OfferModule;
import com.sellevio.utils.jsbridge.JsBridge;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferWallActivity extends OfferWallBase {

    // 所有广告数据
    public static List<SelfAdData> offerList;

    // 当前选中任务
    public static SelfAdData selectedOffer;

    // 刷新页面任务列表
    public static boolean reloadPending = false;

    /**
     * Read from the ad_task_type extra in onCreate and passed to AdDataCache.getOfferList when the
     * list JSON is built. It is static, so the most recently created page's value is used.
     */
    public static int taskType = 0;

    /**
     * The same activity the base keeps as hostActivity. It supplies string resources, sends
     * broadcasts, opens ads and is finished by finishActivity.
     */
    private Activity activity;
    /**
     * Appended after a colon to every broadcast action so a listener can match events to one
     * showing. With no unique_id extra it stays null, and the action then ends in "null".
     */
    private String uniqueId;

    // native_file目录
    private static String buildUrl(String page) {
        return "file:///" + AdConfig3.userId + File.separator + page;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The base must run first, because it creates webView, attaches both clients and sets the
        // view as content, and the loadUrl below needs that view.
        super.onCreate(activity, savedInstanceState);
        this.activity = activity;
        // Without an intent, uniqueId stays null and the static taskType keeps whatever value it
        // already had.
        if (activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            uniqueId = intent.getStringExtra("unique_id");
            taskType = intent.getIntExtra("ad_task_type", 0);
        }
        
        try {
            // Cleared so that a flag left over from an earlier detail view cannot make the first
            // back press reload the list.
            reloadPending = false;
            webView.loadUrl(buildUrl("offerwall.htm"));
            // The registry is global, so clearing it and then registering OfferModule replaces
            // anything another page, such as TaskDetailActivity with DetailModule, left under
            // OfferBridge.
            JsBridge.getRegistry().clear();
            JsBridge.getRegistry().namespace("OfferBridge").register(OfferModule.class);
            String pkgName = PluginContext.context.getPackageName();
            // A package p and id u give the action p.offer.displayed:u.
            Intent intentAction = new Intent(pkgName + ".offer.displayed:" + uniqueId);
            PluginContext.context.sendBroadcast(intentAction);
        } catch (Exception e) {
            // A failure in loading, registration or the displayed broadcast is logged and turned
            // into an offer.error broadcast for the same id.
            Logger.error(e);
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".offer.error:" + uniqueId));
        }

        // 统计曝光
        try {
            // The show is logged and, only when AdConfig3.dataAgentFound, also reported. Errors
            // here are only logged, so they never undo the page load above.
            Logger.event(AdConfig2.LOG_TAG, AdConfig2.OFFER_PLACEMENT_ID, null, "show");

            // 广告SDK统计
            if (AdConfig3.dataAgentFound) {
                AdEventReporter.report(AdConfig2.OFFER_PLACEMENT_ID, null, AdEventReporter.SHOW, null);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void reload() {
        // OfferModule is registered again before the reload, since the shared registry may have
        // been cleared or taken over by another page since onCreate.
        JsBridge.getRegistry().clear();
        JsBridge.getRegistry().namespace("OfferBridge").register(OfferModule.class);
        webView.reload();
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    public void finishActivity() {
        // Skips the call when the activity is already finishing, so repeated requests finish it
        // only once.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onClose() {
        // The dismissed broadcast and the close statistics sit in separate try blocks, so a failed
        // broadcast does not stop the close from being logged.
        try {
            String pkgName = PluginContext.context.getPackageName();
            Intent intent = new Intent(pkgName + ".offer.dismissed:" + uniqueId);
            PluginContext.context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error(e);
        }

        // 统计关闭数据
        try {
            Logger.event(AdConfig2.LOG_TAG, AdConfig2.OFFER_PLACEMENT_ID, null, "close");

            // 广告SDK统计
            if (AdConfig3.dataAgentFound) {
                AdEventReporter.report(AdConfig2.OFFER_PLACEMENT_ID, null, AdEventReporter.CLOSE, null);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The flag is set when the detail JSON is built. The first back press then reloads the
        // list, clears the flag and returns false, and a later press returns true. Trace: list,
        // then detail (flag set), then back reloads the list and returns false, then back returns
        // true.
        if (reloadPending) {
            reloadPending = false;
            webView.loadUrl(buildUrl("offerwall.htm"));
            return false;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // do nothing
    }

    // 构造广告配置JSON
    public JSONObject buildOfferListJson() {

        // 更新任务列表
        offerList = AdDataCache.getOfferList(taskType);

        // 资源文件
        String strTip = activity.getString(R.string.sellevio_offer_tip);
        // Localized labels passed to the page as they are.
        String strTipFree = activity.getString(R.string.sellevio_offer_tip_free);
        String strTipComplete = activity.getString(R.string.sellevio_offer_complete_action);
        String strTipEarn = activity.getString(R.string.sellevio_offer_tip_earn);
        String strTipTitle = activity.getString(R.string.sellevio_offer_tip_title);
        String start = activity.getString(R.string.sellevio_offer_start);

        // Template numbers for install and follow offers, sent to the page unchanged.
        int installTemplate = TemplateConfig.getInstance().getTemplate("install");
        int followTemplate = TemplateConfig.getInstance().getTemplate("follow");

        // offerList is refreshed from AdDataCache first, so selectOffer and openTaskDetail index
        // the same list the page receives. Each offer becomes a row from AdJsonConverter, extended
        // with icon and coins fields.
        JSONObject data = new JSONObject();
        try {
            // offerTipTitle is sent only when coins are hidden, while offerCoins is sent either
            // way.
            if(!AdConfig3.offerShowCoins){
                data.putOpt("offerTipTitle", strTipTitle);
            }
            data.putOpt("offerCoins", AdConfig3.coinUnit);
            data.putOpt("offerTip", strTip);
            data.putOpt("offerTipFree", strTipFree);
            data.putOpt("offerTipEarn", strTipEarn);
            data.putOpt("offerTipComplete", strTipComplete);
            data.putOpt("model", AppUtils.getModel());
            // For example, OS version 10 gives "Android 10".
            data.putOpt("osv", "Android " + AppUtils.getOsVersion());
            data.putOpt("lang", PluginSettings.language);
            data.putOpt("reg", RegionInfo.getRegion());
            data.putOpt("dpi", AppUtils.getDpi(PluginContext.context));
            data.putOpt("host", PluginSettings.host);
            data.putOpt("utype", PluginSettings.userType);
            data.putOpt("template_install", installTemplate);
            data.putOpt("template_follow", followTemplate);

            JSONArray list = new JSONArray();
            for (SelfAdData param : offerList) {
                // A JSONException from parsing a converted row escapes the inner try and reaches
                // the outer catch. The method then returns the fields set so far and no list.
                JSONObject row = new JSONObject(AdJsonConverter.toJson(param));
                // Errors while adding icon or coins are logged for that row alone, and the row is
                // still added.
                try {
                    if(FileCache.getInstance().exists(param.iconurl)){
                        int split = param.iconurl.lastIndexOf("/");
                        String file = param.iconurl.substring(split == -1 ? 0 : split + 1);
                        row.putOpt("icon", "file://"+PluginSettings.cacheDir+ FileNameHasher.hash(file));
                    }else if(!TextUtils.isEmpty(param.iconurl)){
                        row.putOpt("icon", param.iconurl);
                    }else{
                        row.putOpt("icon", "file:///android_res/drawable/sellevio_placeholder.png");
                    }
                    
                    // With coins shown, each row carries raw coins plus coinCurrency, unlike the
                    // detail JSON, which multiplies them. Otherwise, coins holds the localized
                    // start label.
                    if(AdConfig3.offerShowCoins) {
                        row.putOpt("coins", param.coins);
                        row.putOpt("exchange", AdConfig3.coinCurrency);
                    } else {
                        row.putOpt("coins", start);
                    }
                } catch (JSONException e) {
                    Logger.error(e);
                }
                list.put(row);
            }
            data.putOpt("list", list);
        } catch (JSONException e) {
            Logger.error(e);
        }
        return data;
    }

    // 页面选中某个任务
    public void selectOffer(int position) {
        // The position indexes the list most recently built by buildOfferListJson. A position at
        // or past its size is ignored.
        if (offerList != null && offerList.size() > position) {
            selectedOffer = offerList.get(position);
            // res is taken from icon here and again in openOffer, so both entry paths give
            // AdClickHandler the same value.
            selectedOffer.res = selectedOffer.icon;
            openOffer();
        }
    }
    
    // 打开选中任务
    public void openOffer() {
        // Does nothing without a selection. It opens the ad, then broadcasts offer.clicked, logs
        // the click with the package name and reports CLICK under getTag(). An exception at any
        // step skips the rest and is only logged.
        if (selectedOffer != null) {
            selectedOffer.res = selectedOffer.icon;
            try {
                AdClickHandler.openAd(activity, selectedOffer, AdConfig2.OFFER_PLACEMENT_ID);
                activity.sendBroadcast(new Intent(activity.getPackageName() + ".offer.clicked:" + uniqueId));
                Logger.event(AdConfig2.LOG_TAG, AdConfig2.OFFER_PLACEMENT_ID, null, "click==>" + selectedOffer.pkgname);

                // 广告SDK统计
                if (AdConfig3.dataAgentFound) {
                    AdEventReporter.report(getTag(), null, AdEventReporter.CLICK, selectedOffer);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
    
    // 页面呼起任务详情页面
    public void openTaskDetail(int position) {
        // Only records the selection and loads taskdetail.htm. The page's data come later from
        // buildSelectedTaskJson, which reads selectedOffer, and the registry keeps OfferModule.
        if (offerList != null && offerList.size() > position) {
            selectedOffer = offerList.get(position);
            webView.loadUrl(buildUrl("taskdetail.htm"));
        }
    }

    // 返回任务列表
    public void showOfferWall(){
        // Clears reloadPending because the list is showing again, so the next back press returns
        // true.
        reloadPending = false;
        webView.loadUrl(buildUrl("offerwall.htm"));
    }
    
    
    // 构造选中任务详情JSON
    public JSONObject buildSelectedTaskJson() {
        // Returns an empty object when nothing is selected. Building it sets reloadPending, which
        // tells a later back press that the detail page is showing.
        JSONObject data = new JSONObject();
        if (selectedOffer != null) {
            try {
                reloadPending = true;
                selectedOffer.res = selectedOffer.icon;
                String strTipEarn = activity.getString(R.string.sellevio_offer_tip_earn);
                String start = activity.getString(R.string.sellevio_offer_next);

                // 0 here, while TaskDetailActivity.buildTaskJson sends 1.
                data.putOpt("showTaskTitle", 0);
                if(AdConfig3.offerShowCoins) {
                    data.putOpt("offerTipEarn",
                            strTipEarn + " " + (int) (selectedOffer.coins * AdConfig3.coinCurrency));
                    data.putOpt("offerCoins", AdConfig3.coinUnit);
                } else {
                    data.putOpt("offerTipEarn", start);
                    data.putOpt("offerCoins", "");
                }

                if(FileCache.getInstance().exists(selectedOffer.iconurl)){
                    int split = selectedOffer.iconurl.lastIndexOf("/");
                    String file = selectedOffer.iconurl.substring(split != -1 ? split + 1 : 0);
                    data.putOpt("icon", "file://"+PluginSettings.cacheDir+FileNameHasher.hash(file));
                }else if(!TextUtils.isEmpty(selectedOffer.iconurl)){
                    data.putOpt("icon", selectedOffer.iconurl);
                }else{
                    data.putOpt("icon", "file:///android_res/drawable/sellevio_placeholder.png");
                }

                // Each text field prefers its offer_ variant and falls back to the plain field
                // when that variant is null or empty.
                if (!TextUtils.isEmpty(selectedOffer.offer_ldesc)) {
                    data.putOpt("ldesc", selectedOffer.offer_ldesc);
                } else {
                    data.putOpt("ldesc", selectedOffer.ldesc);
                }
                if (!TextUtils.isEmpty(selectedOffer.offer_sdesc)) {
                    data.putOpt("sdesc", selectedOffer.offer_sdesc);
                } else {
                    data.putOpt("sdesc", selectedOffer.sdesc);
                }
                if (!TextUtils.isEmpty(selectedOffer.offer_title)) {
                    data.putOpt("title", selectedOffer.offer_title);
                } else {
                    data.putOpt("title", selectedOffer.title);
                }

                // 统计曝光
                try {
                    // Opening the detail counts as a show of this offer and is reported with the
                    // offer itself. Errors here leave the JSON built so far intact.
                    Logger.event(AdConfig2.LOG_TAG, AdConfig2.OFFER_PLACEMENT_ID, null, "show==>" + selectedOffer.pkgname);

                    // 广告SDK统计
                    if (AdConfig3.dataAgentFound) {
                        AdEventReporter.report(AdConfig2.OFFER_PLACEMENT_ID, null, AdEventReporter.SHOW, selectedOffer);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
        return data;
    }

    @Override
    public String getTag() {
        // The placement id used as the tag for click reporting in openOffer. The base returns
        // null.
        return AdConfig2.OFFER_PLACEMENT_ID;
    }
}
