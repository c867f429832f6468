// Stand-in for Unity Ads 2.x (com.unity3d.ads): its version, read by reflection.
package com.unity3d.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "2.3.0";
}
