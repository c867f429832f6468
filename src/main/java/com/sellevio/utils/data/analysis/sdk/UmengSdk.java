/*
 * Forwards the app lifecycle to Umeng game analytics: init once, onResume and onPause with the
 * activities, and onExit, which calls onKillProcess, before the process ends.
 */
package com.sellevio.utils.data.analysis.sdk;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

/**
 * Umeng game analytics wrapper; a logLevel above 0 turns on its debug mode.
 */
public class UmengSdk {
    public static int logLevel = 0;

    public static void init(Context context) {
        // Set before init, so logLevel must be changed before init is called.
        UMGameAgent.setDebugMode(logLevel > 0);
        UMGameAgent.init(context);
    }

    public static void onResume(Context context) {
        UMGameAgent.onResume(context);
    }

    public static void onPause(Context context) {
        UMGameAgent.onPause(context);
    }

    public static void onExit(Context context) {
        UMGameAgent.onKillProcess(context);
    }
}
