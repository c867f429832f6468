/*
 * Writes the library's log lines to android.util.Log under one tag. Only debug output depends on
 * the enabled switch; info, warn and error always log. The many log, logEvent, logAdEvent and
 * event overloads all lead to debug, warn or error. They build either the long "[tag.method]
 * adName/adType/page: msg" line or the shorter "category adType/page: msg" line, so a format
 * change belongs in those two builders.
 */
package com.sellevio.utils.common;

import android.util.Log;

/**
 * The library's log, on android.util.Log. Debug lines are written only while logging is enabled.
 */
public final class Logger {

    private static final String TAG = "sellevio";
    /**
     * Off by default: debug lines are dropped until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    private Logger() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String msg) {
        // String.valueOf keeps null from reaching Log; a null message prints as "null". The
        // message string is already built by the caller even when nothing is logged.
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // The message is the throwable's toString (class name and message), and the stack trace
        // follows it.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    /** An ad's event: "[tag.method] adName/adType/page: msg". */
    public static void log(String tag, String method, String adName, String adType, String page, String msg) {
        // Each argument is concatenated as is, so log("Ad","show","x","banner","home","ok") gives
        // "[Ad.show] x/banner/home: ok", and a null page prints as "null".
        debug("[" + tag + "." + method + "] " + adName + "/" + adType + "/" + page + ": " + msg);
    }

    /** A self ad's or page's event: "category adType/page: msg". */
    public static void logEvent(String category, String adType, String page, String msg) {
        debug(category + " " + adType + "/" + page + ": " + msg);
    }

    public static void logWarn(String category, String adType, String page, String msg) {
        // Same line as logEvent, but at warn level, so it is logged even while debug output is
        // off.
        warn(category + " " + adType + "/" + page + ": " + msg);
    }

    /**
     * Debug level and so gated by enabled, unlike the Throwable overload below, which always logs.
     */
    public static void log(String msg) {
        debug(msg);
    }

    public static void logWarning(String msg) {
        warn(msg);
    }

    public static void log(Throwable e) {
        error(e);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void logError(String msg, Throwable e) {
        error(msg, e);
    }

    /**
     * Despite its name, this six-argument logEvent produces the long ad format, not the category
     * format.
     */
    public static void logEvent(String tag, String method, String adName, String adType, String page, String msg) {
        log(tag, method, adName, adType, page, msg);
    }

    public static void logAdEvent(String tag, String method, String adName, String adType, String page, String msg) {
        log(tag, method, adName, adType, page, msg);
    }

    public static void event(String category, String adType, String page, String msg) {
        logEvent(category, adType, page, msg);
    }

    /**
     * Four string arguments resolve to this overload, not the six-string one, so the output uses
     * the category format.
     */
    public static void log(String category, String adType, String page, String msg) {
        logEvent(category, adType, page, msg);
    }
}
