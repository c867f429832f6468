/*
 * Registers this adapter's Vungle SDK version through AdUnit.checkVersion.
 */
package com.sellevio.utils.ads.a.vungle;

import com.sellevio.utils.ads.adapter.AdUnit;

public class VungleSdkVersion {
    public static void registerVersion() {
        AdUnit.checkVersion("6.2.15", "6.2.15", "nvungle");
    }
}
