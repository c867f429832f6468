/*
 * Answers the consent question from two PluginSettings flags; without GDPR support the answer is
 * always false.
 */
package com.sellevio.utils.data.utils;

import com.sellevio.utils.plugin.PluginSettings;

public class GdprUtils {

    /**
     * True while GDPR is supported and the user has not given consent.
     */
    public static boolean needsConsent() {
        return PluginSettings.supportGdpr && !PluginSettings.consent;
    }
}
