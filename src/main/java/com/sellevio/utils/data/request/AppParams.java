/*
 * Collects app identity fields for requests: package, version name, app key, device id, fixed SDK
 * and protocol versions, and the app id, pid and sign set by loadIds. The app key comes from
 * PluginSettings, else from the APP_KEY metadata, else empty. A null context leaves every field
 * null.
 */
package com.sellevio.utils.data.request;

import android.content.Context;
import android.text.TextUtils;

import com.sellevio.utils.common.AppUtils;
import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.data.utils.HashUtils;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

public class AppParams {
    public String appKey;
    public String appId;
    public String pid;
    public String packageName;
    public String versionName;
    public String deviceId;
    public String sdkVersion;
    public String protocolVersion;
    public String sign;

    public AppParams(Context context) {
        if (context != null) {
            packageName = AppUtils.getPackageName(context);
            versionName = AppUtils.getVersionName(context);
            String key = PluginSettings.appKey;
            if (TextUtils.isEmpty(key)) {
                key = ClassUtils.getMetaString("APP_KEY");
            }
            appKey = TextUtils.isEmpty(key) ? "" : key;
            deviceId = AppUtils.getDeviceId(context);
            sdkVersion = String.valueOf(3181);
            protocolVersion = "v3";
            loadIds();
        }
    }

    public void loadIds() {
        // loadIds fills the ids only while appId is still empty. Calling it again after
        // PluginSettings.appId is set picks that value up, and once appId is set later calls
        // change nothing.
        if (TextUtils.isEmpty(appId)) {
            appId = PluginSettings.appId;
            pid = PluginSettings.pid;
            // pid falls back to the stored _pid value, or to 0 when there is no store.
            if (TextUtils.isEmpty(pid)) {
                if (PluginContext.store != null) {
                    pid = PluginContext.store.getOrDefault("_pid", "0");
                } else {
                    pid = "0";
                }
            }
            // sign is derived from the device id and the pid
            sign = HashUtils.hash(AppUtils.getUniqueId() + pid);
        }
    }
}
