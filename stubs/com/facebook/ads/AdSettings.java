// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): global settings (test devices).
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
