/*
 * Shows one task's detail page from local HTML and registers DetailModule under the OfferBridge
 * namespace in place of OfferModule. The task comes from the public task field or, if that is
 * unset when buildTaskJson runs, from AdDataCache by taskType. startTask opens the task and
 * records when it started. The displayed, clicked, dismissed and error broadcasts carry the
 * unique_id extra after a colon, in the same scheme as OfferWallActivity.
 */
package com.sellevio.utils.adboost.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sellevio.utils.R;
import com.sellevio.utils.common.FileCache;
import com.sellevio.utils.common.FileNameHasher;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.module.DetailModule;
import com.sellevio.utils.jsbridge.JsBridge;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailActivity extends OfferWallBase {

    /**
     * Static and separate from OfferWallActivity.taskType. It is set from ad_task_type on create
     * and used only for the cache lookup in buildTaskJson.
     */
    public static int taskType = 0;

    private Activity activity;
    private String uniqueId;

    /**
     * Read and filled by buildTaskJson. A value already set is kept rather than replaced from the
     * cache.
     */
    public SelfAdData task;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The base creates the WebView that the loadUrl below relies on.
        super.onCreate(activity, savedInstanceState);
        this.activity = activity;
        if (activity != null && activity.getIntent() != null) {
            uniqueId = activity.getIntent().getStringExtra("unique_id");
            taskType = activity.getIntent().getIntExtra("ad_task_type", 0);
        }
        try {
            webView.loadUrl(buildUrl("taskdetail.htm"));
            // Clearing the shared registry drops OfferModule, so only DetailModule answers
            // OfferBridge calls until something registers again.
            JsBridge.getRegistry().clear();
            JsBridge.getRegistry().namespace("OfferBridge").register(DetailModule.class);
            // Unlike OfferWallActivity, the displayed broadcast goes through the activity rather
            // than PluginContext.context, and it is skipped when the activity is null.
            if (activity != null) {
                String pkgName = activity.getPackageName();
                activity.sendBroadcast(new Intent(pkgName + ".offer.displayed:" + uniqueId));
            }
        } catch (Exception e) {
            Logger.error(e);
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".offer.error:" + uniqueId));
        }
    }

    @Override
    public void reload() {
        // do nothing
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
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onClose() {
        try {
            // The dismissed broadcast has its own try. The close event reads task.pkgname, so
            // while task is still null the string building throws inside the second try, and that
            // close is neither logged nor reported.
            String pkgName = PluginContext.context.getPackageName();
            Intent intent = new Intent(pkgName + ".offer.dismissed:" + uniqueId);
            PluginContext.context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
        try {
            Logger.event(AdConfig2.LOG_TAG, AdConfig2.OFFER_PLACEMENT_ID, null, "close==>"
                    + task.pkgname);
            
            // 广告SDK统计
            if (AdConfig3.dataAgentFound) {
                AdEventReporter.report(AdConfig2.OFFER_PLACEMENT_ID, null, AdEventReporter.CLOSE, task);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public boolean onBackPressed() {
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

    // native_file目录
    private String buildUrl(String page) {
        return "file:///" + AdConfig3.userId + File.separator + page;
    }

    public JSONObject buildTaskJson() {
        JSONObject data = new JSONObject();
        // The cache is asked only while task is null. A null answer leaves task null, and the
        // method then returns an empty object.
        if (task == null) {
            SelfAdData cached = AdDataCache.getTask(taskType);
            if (cached != null) {
                task = cached;
            }
        }
        if (task != null) {
            try {
                // res is copied from icon, the same step startTask takes before opening the ad.
                task.res = task.icon;
                String strTipEarn = activity.getString(R.string.sellevio_offer_tip_earn);
                String start = activity.getString(R.string.sellevio_offer_next);
                // 1 here, while OfferWallActivity.buildSelectedTaskJson sends 0.
                data.putOpt("showTaskTitle", 1);
                if(AdConfig3.offerShowCoins) {
                    // The int cast drops any fraction of coins times coinCurrency. For example, 10
                    // and 3 give the earn label followed by " 30".
                    data.putOpt("offerTipEarn", strTipEarn + " "
                            + (int) (task.coins * AdConfig3.coinCurrency));
                    data.putOpt("offerCoins", AdConfig3.coinUnit);
                } else {
                    data.putOpt("offerTipEarn", start);
                    data.putOpt("offerCoins", "");
                }

                // The icon is chosen in order: cached file hashed by its name after the last "/",
                // then the remote URL, then the bundled placeholder.
                if(FileCache.getInstance().exists(task.iconurl)){
                    int split = task.iconurl.lastIndexOf("/");
                    String file = task.iconurl.substring(split == -1 ? 0 : split + 1);
                    data.putOpt("icon", "file://"+PluginSettings.cacheDir+FileNameHasher.hash(file));
                }else if(!TextUtils.isEmpty(task.iconurl)){
                    data.putOpt("icon", task.iconurl);
                }else{
                    data.putOpt("icon", "file:///android_res/drawable/sellevio_placeholder.png");
                }

                // Each text field prefers its offer_ variant and falls back to the plain field
                // when that variant is null or empty.
                if (!TextUtils.isEmpty(task.offer_ldesc)) {
                    data.putOpt("ldesc", task.offer_ldesc);
                } else {
                    data.putOpt("ldesc", task.ldesc);
                }
                if (!TextUtils.isEmpty(task.offer_sdesc)) {
                    data.putOpt("sdesc", task.offer_sdesc);
                } else {
                    data.putOpt("sdesc", task.sdesc);
                }
                if (!TextUtils.isEmpty(task.offer_title)) {
                    data.putOpt("title", task.offer_title);
                } else {
                    data.putOpt("title", task.title);
                }

                // 统计曝光
                try {
                    // Every call to buildTaskJson logs and reports another show for this task.
                    Logger.event(AdConfig2.LOG_TAG, AdConfig2.OFFER_PLACEMENT_ID, null,
                            "show==>" + task.pkgname);

                    // 广告SDK统计
                    if (AdConfig3.dataAgentFound) {
                        AdEventReporter.report(AdConfig2.OFFER_PLACEMENT_ID, null, AdEventReporter.SHOW, task);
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

    /**
     * Does nothing without a task. It stamps taskStartTime with the current wall-clock
     * milliseconds before opening the ad. openAd and the clicked broadcast sit outside any try, so
     * their exceptions reach the caller, and only the reporting step is guarded.
     */
    public void startTask() {
        if (task != null) {
            task.res = task.icon;
            task.taskStartTime = System.currentTimeMillis();
            AdClickHandler.openAd(activity, task, AdConfig2.OFFER_PLACEMENT_ID);
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".offer.clicked:" + uniqueId));
            try {
                // 广告SDK统计
                if (AdConfig3.dataAgentFound) {
                    AdEventReporter.report(getTag(), null, AdEventReporter.CLICK, task);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public String getTag() {
        // The placement id, used as the tag for the CLICK report in startTask.
        return AdConfig2.OFFER_PLACEMENT_ID;
    }
}
