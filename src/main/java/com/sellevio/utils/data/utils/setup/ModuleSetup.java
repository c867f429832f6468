/*
 * Starts the data module by calling PluginManager.load() with no follow-up runnable, so it returns
 * before the fetch finishes.
 */
package com.sellevio.utils.data.utils.setup;

import com.sellevio.utils.plugin.PluginManager;

public class ModuleSetup {

    /**
     * Fetches the app data once the data module starts (nothing when no backend host is set).
     */
    public static void setup() {
        PluginManager.load();
    }
}
