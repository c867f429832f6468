/*
 * Gathers device fields for requests: language, region, model, OS version, manufacturer with
 * brand, a persistent terminal id, the HTTP user agent, screen resolution and network type. A null
 * context leaves all fields null.
 */
package com.sellevio.utils.data.request;

import android.content.Context;
import android.text.TextUtils;

import com.sellevio.utils.common.AppUtils;
import com.sellevio.utils.data.utils.HashUtils;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

public class DeviceParams {
    public String language;
    public String region;
    public String deviceModel;
    public String osVersion;
    public String platform;
    public String manufacturer;
    public String terminalId;
    public String userAgent;
    public String resolution;
    public String networkType;

    public DeviceParams(Context context) {
        if (context != null) {
            // A language set in PluginSettings wins over the system language, and both are
            // lowercased.
            language = TextUtils.isEmpty(PluginSettings.language) ? AppUtils.getLanguage().toLowerCase() : PluginSettings.language.toLowerCase();
            region = PluginSettings.region;
            deviceModel = AppUtils.getModel();
            osVersion = AppUtils.getOsVersion();
            platform = "1";
            manufacturer = AppUtils.getManufacturer() + " " + AppUtils.getBrand();
            // the terminal id is generated once and then kept in the preferences
            String id = PluginContext.store.getString("gdpr_terminalId");
            if (TextUtils.isEmpty(id)) {
                // The id mixes the unique id with the current time, so a new value is created
                // whenever the stored one is missing; PluginContext.store must be set before
                // construction.
                id = HashUtils.hash(AppUtils.getUniqueId() + System.currentTimeMillis());
                PluginContext.store.put("gdpr_terminalId", id);
            }
            terminalId = id;
            userAgent = System.getProperty("http.agent");
            // Empty strings replace a missing user agent or network type, so these fields are not
            // null after construction.
            userAgent = TextUtils.isEmpty(userAgent) ? "" : userAgent;
            resolution = AppUtils.getResolution(context);
            String type = AppUtils.getNetworkType(context);
            networkType = TextUtils.isEmpty(type) ? "" : type;
        }
    }
}
