/*
 * Static helpers that query Android's package manager and connectivity service, using
 * PluginContext.context wherever no context is passed in. Each lookup turns failure into a neutral
 * answer: null meta-data, version 0, or false for a missing class or network. Callers therefore
 * need no exception handling. getMetaString and getMetaBoolean build on getMetaData.
 */
package com.sellevio.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.sellevio.utils.plugin.PluginContext;

import java.util.ArrayList;
import java.util.List;

/** The app's meta-data, packages and classes. */
public final class ClassUtils {

    private ClassUtils() {
    }

    /** The application's meta-data value for key, or null. */
    public static Object getMetaData(String key) {
        try {
            // GET_META_DATA is required; without it, metaData comes back null. Any failure,
            // including PluginContext.context still being null before init, falls into the catch
            // and yields null.
            ApplicationInfo info = PluginContext.context.getPackageManager()
                    .getApplicationInfo(PluginContext.context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMetaString(String key) {
        Object value = getMetaData(key);
        // String.valueOf turns non-string meta-data into text, so the integer 5 becomes "5".
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getMetaBoolean(String key) {
        // parseBoolean is true only for "true" in any letter case. A missing key gives null and so
        // false.
        return Boolean.parseBoolean(getMetaString(key));
    }

    public static int getVersionCode(Context context) {
        try {
            // Returns 0 when the package can't be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        // Flag 0 asks for no extra details; only the package names are kept.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static boolean classExists(String name) {
        try {
            // Class.forName also initialises the class. Catching Throwable covers linkage and
            // initialiser errors, so a class that exists but fails to load reports false.
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) PluginContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network gives null, which counts as disconnected.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
