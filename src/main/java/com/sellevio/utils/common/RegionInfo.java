/*
 * Supplies the region code used by the library, and bounded random numbers from one shared
 * generator.
 */
package com.sellevio.utils.common;

import android.text.TextUtils;

import com.sellevio.utils.plugin.PluginSettings;

import java.util.Locale;
import java.util.Random;

public final class RegionInfo {

    private static final Random RANDOM = new Random();

    private RegionInfo() {
    }

    /** The region set in the settings, else the device's country. */
    public static String getRegion() {
        // isEmpty covers both null and "". The fallback is the default locale's country, such as
        // "US", which can itself be empty.
        return TextUtils.isEmpty(PluginSettings.region) ? Locale.getDefault().getCountry() : PluginSettings.region;
    }

    /** A random number from 0 to max - 1; 0 when max is not positive. */
    public static int randomInt(int max) {
        // nextInt(max) throws for max <= 0, so that case returns 0 instead; max 3 gives 0, 1 or 2.
        return max > 0 ? RANDOM.nextInt(max) : 0;
    }
}
