/*
 * Gathers network fields for requests. SIM operator name, country and operator code are read once
 * at construction; app version, Wi-Fi IP, local IP and client IP are read on each refresh. SIM
 * values try the TelephonyManager first, then SimInfoUtils for slots 0 and 1, then the Alt
 * variants for the same slots, and end as empty. The client IP may come from a background
 * RemoteIpTask that writes remoteIp and the cached RemoteIp value back, so a later refresh can use
 * it.
 */
package com.sellevio.utils.data.request;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.data.utils.CacheStore;
import com.sellevio.utils.data.utils.GdprUtils;
import com.sellevio.utils.data.utils.SimInfoUtils;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetParams {
    public String operatorCode;
    public String countryCode;
    public String operatorName;
    public String versionCode;
    public String wifiIp;
    public String localIp;
    /**
     * Written by RemoteIpTask on its own thread; once it is non-empty, refresh uses it directly as
     * clientIp.
     */
    String remoteIp;
    public String clientIp;

    /**
     * Set while a RemoteIpTask runs, so refresh does not start another lookup; the task clears it
     * when it ends.
     */
    boolean fetchingRemoteIp = false;

    public NetParams(Context context) {
        if (context != null) {
            // SIM fields are read only here and stay fixed for the object's life; refresh updates
            // only the version and IP fields.
            this.operatorName = getOperatorName(context);
            this.countryCode = getCountryCode(context);
            this.operatorCode = getOperatorCode(context);
            refresh();
        }
    }

    /**
     * Reads from PluginContext.context, not from the constructor's context. The clientIp order
     * is: a remote IP already fetched, then the cached remote IP (only when no GDPR consent is
     * needed), then PluginSettings.clientIp, then the local IPv4 address.
     */
    public void refresh() {
        this.versionCode = String.valueOf(ClassUtils.getVersionCode(PluginContext.context));
        this.wifiIp = getWifiIp(PluginContext.context);
        this.localIp = getLocalIp();
        if (TextUtils.isEmpty(this.remoteIp)) {
            String remoteIp = "";
            // While consent is needed, the remote lookup is neither started nor read, so the
            // client IP comes from settings or the local address.
            if (!GdprUtils.needsConsent()) {
                remoteIp = getRemoteIp();
            }
            if (TextUtils.isEmpty(remoteIp)) {
                // With no remote IP and no setting, clientIp comes from a second getLocalIp call
                // and so matches localIp unless the interfaces changed in between.
                this.clientIp = TextUtils.isEmpty(PluginSettings.clientIp) ? getLocalIp() : PluginSettings.clientIp;
            } else this.clientIp = remoteIp;
        } else {
            this.clientIp = this.remoteIp;
        }
    }

    private String getOperatorName(Context context) {
        String operatorName = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // A non-empty value from the TelephonyManager returns at once; only an empty one tries
            // the SimInfoUtils lookups.
            if (!TextUtils.isEmpty(tm.getSimOperatorName()))
                return tm.getSimOperatorName();
            else {
                try {
                    operatorName = SimInfoUtils.getOperatorName(context, 0);
                    if (!TextUtils.isEmpty(operatorName)) return operatorName;
                    operatorName = SimInfoUtils.getOperatorName(context, 1);
                    if (!TextUtils.isEmpty(operatorName)) return operatorName;

                    operatorName = SimInfoUtils.getOperatorNameAlt(context, 0);
                    if (!TextUtils.isEmpty(operatorName)) return operatorName;
                    operatorName = SimInfoUtils.getOperatorNameAlt(context, 1);
                    if (!TextUtils.isEmpty(operatorName)) return operatorName;

                } catch (Exception e) {
                    // A throwing lookup skips the remaining slots and falls through to the empty
                    // result.
                    Logger.warn("Statistics get_operator fail");
                }
            }
        } else {
            Logger.warn("Statistics RequestParams getNetInfo TelephonyManager is Null");
        }
        return "";
    }

    /**
     * Same fallback order as getOperatorName, for the SIM country ISO code.
     */
    private String getCountryCode(Context context) {
        String countryCode = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getSimCountryIso())) return tm.getSimCountryIso();
            else {
                try {
                    countryCode = SimInfoUtils.getCountryIso(context, 0);
                    if (!TextUtils.isEmpty(countryCode)) return countryCode;
                    countryCode = SimInfoUtils.getCountryIso(context, 1);
                    if (!TextUtils.isEmpty(countryCode)) return countryCode;

                    countryCode = SimInfoUtils.getCountryIsoAlt(context, 0);
                    if (!TextUtils.isEmpty(countryCode)) return countryCode;
                    countryCode = SimInfoUtils.getCountryIsoAlt(context, 1);
                    if (!TextUtils.isEmpty(countryCode)) return countryCode;

                } catch (Exception e) {
                    Logger.warn("Statistics get_pcode fail");
                }
            }
        } else {
            Logger.warn("Statistics RequestParams getNetInfo TelephonyManager is Null");
        }
        return "";
    }

    /**
     * Same fallback order, for the SIM operator code (the MCC and MNC digits).
     */
    private String getOperatorCode(Context context) {
        String operatorCode = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getSimOperator())) {
                return tm.getSimOperator();
            } else {
                try {
                    operatorCode = SimInfoUtils.getOperatorCode(context, 0);
                    if (!TextUtils.isEmpty(operatorCode)) return operatorCode;
                    operatorCode = SimInfoUtils.getOperatorCode(context, 1);
                    if (!TextUtils.isEmpty(operatorCode)) return operatorCode;

                    operatorCode = SimInfoUtils.getOperatorCodeAlt(context, 0);
                    if (!TextUtils.isEmpty(operatorCode)) return operatorCode;
                    operatorCode = SimInfoUtils.getOperatorCodeAlt(context, 1);
                    if (!TextUtils.isEmpty(operatorCode)) return operatorCode;

                } catch (Exception e) {
                    Logger.warn("Statistics get_mcode fail");
                }
            }
        } else {
            Logger.warn("Statistics RequestParams getNetInfo TelephonyManager is Null");
        }
        return "";
    }

    private String getWifiIp(Context context) {
        String wifiIp = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ip = wifiInfo.getIpAddress();
            // 0 means no Wi-Fi address, which returns empty. For example, ip 0x0101A8C0 gives
            // 192.168.1.1.
            if (ip != 0) {
                // the address int holds the lowest octet first
                return (ip & 0xFF) + "." +
                        ((ip >> 8) & 0xFF) + "." +
                        ((ip >> 16) & 0xFF) + "." +
                        (ip >> 24 & 0xFF);
            }
        } catch (Exception e) {
            // A null manager or null connection info ends in this catch and returns empty.
            Logger.warn("Statistics RequestParams getWifiIp error");
            return wifiIp;
        }
        return wifiIp;
    }

    public String getLocalIp() {
        String cellularIp = "";
        try {
            // Returns the first non-loopback IPv4 address found, taking interfaces and addresses
            // in the order the system lists them.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        cellularIp = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(cellularIp)) return cellularIp;
                    }
                }
            }
            // With no such address the Wi-Fi IP is tried instead, which may also be empty.
            cellularIp = getWifiIp(PluginContext.context);
        } catch (SocketException e) {
            Logger.warn("Statistics RequestParams getCellIp error");
            // A failure to list interfaces gives an empty string without trying the Wi-Fi
            // fallback.
            return "";
        }
        return cellularIp;
    }

    private String getRemoteIp() {
        // the lookup runs in the background; meanwhile the cached value is used
        if (!fetchingRemoteIp) {
            fetchingRemoteIp = true;
            // Each lookup gets a new thread, and the task itself resets the flag whether it
            // succeeds or fails.
            new Thread(new RemoteIpTask(this)).start();
        }
        String ip = (String) CacheStore.get("RemoteIp");
        // Until the thread stores a value this returns empty, and refresh falls back to settings
        // or the local IP.
        return TextUtils.isEmpty(ip) ? "" : ip;
    }

}
