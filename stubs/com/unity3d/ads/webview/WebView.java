// Stand-in for Unity Ads 2.x (com.unity3d.ads): the SDK's web view, here only its debugging switch.
package com.unity3d.ads.webview;

public class WebView {
    static boolean debuggingEnabled;

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        debuggingEnabled = enabled;
    }
}
