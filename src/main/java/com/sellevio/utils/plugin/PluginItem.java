/*
 * A plain holder whose boxed priority may be null, unlike an int.
 */
package com.sellevio.utils.plugin;

/** An item ordered by priority. */
public class PluginItem {
    public Integer priority;
}
