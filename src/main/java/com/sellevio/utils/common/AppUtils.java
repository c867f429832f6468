/*
 * Reads screen metrics, build and locale facts, package info, the Android ID and the active
 * network type, querying the system anew on each call.
 */
package com.sellevio.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.sellevio.utils.plugin.PluginContext;

import java.util.Locale;

/** The app's and the device's facts. */
public final class AppUtils {

    private AppUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static String getResolution(Context context) {
        // Width comes first, giving "1080*1920" for a display 1080 pixels wide and 1920 high.
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            // Any lookup failure yields an empty string rather than an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android ID also becomes an empty string.
        return id == null ? "" : id;
    }

    /** The device id of the running app. */
    public static String getUniqueId() {
        // Reads through PluginContext.context, which must already be set.
        return getDeviceId(PluginContext.context);
    }

    /** "wifi", "mobile" (or the mobile subtype), or null when not connected. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not connected also counts as none.
        if (info == null || !info.isConnected()) return null;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        String sub = info.getSubtypeName();
        // A subtype such as "LTE" gives "lte"; an empty subtype falls back to the type name,
        // giving "mobile".
        String name = sub == null || sub.isEmpty() ? info.getTypeName() : sub;
        // Locale.US keeps lowercasing independent of the device language.
        return name == null ? null : name.toLowerCase(Locale.US);
    }
}
