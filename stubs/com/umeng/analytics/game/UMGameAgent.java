// Stand-in for Umeng game analytics (com.umeng.analytics.game.UMGameAgent): keeps the calls it
// gets, in order, as "method" names.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMGameAgent {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        calls.add("init");
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }

    public static void onKillProcess(Context context) {
        calls.add("onKillProcess");
    }
}
