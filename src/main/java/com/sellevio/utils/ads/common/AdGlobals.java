/*
 * Holds process-wide ad settings as public static fields that other classes read and assign
 * directly, with no accessors and no locking.
 */
package com.sellevio.utils.ads.common;

import java.util.HashMap;
import java.util.Map;

public final class AdGlobals {
    //==============================================================
    // Fields
    //==============================================================
    public static boolean debugMode = false;
    
    public static boolean adsEnabled = false;
    public static boolean videoEnabled = false;
    public static String rewardedVideoType = "rewardedVideo";
    public static String placementDefault = "";
    public static String vungleAppId = "";
    
    /**
     * Only the reference is final; any caller can still add or remove entries, and the HashMap
     * itself is not synchronized.
     */
    public final static Map<String, String> extras = new HashMap<String, String>();
    
    public static boolean nativeEnabled = false;
    public static int bannerMode = 1;
    public static boolean interstitialEnabled = false;
    public static int interstitialCount = 0;
    public static boolean splashEnabled = false;
    public static int splashCount = 0;
    public static boolean switchInEnabled = true;
    public static boolean sdkEnabled = true;
    
    /**
     * appKey and channelId stay null until some caller assigns them.
     */
    public static String appKey;
    public static String channelId;
}
