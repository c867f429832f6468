// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): its version, read by reflection.
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "4.28.1";
}
