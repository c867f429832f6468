/*
 * Rebuilds the shared PluginSettings.installedPackages list from the installed packages;
 * ReferrerHandler runs it on a new thread when packages change.
 */
package com.sellevio.utils.adboost.receiver;

import com.sellevio.utils.common.ClassUtils;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

final class PluginListRefresher implements Runnable {
	@Override
	public void run() {
		PluginSettings.installedPackages.clear();
		PluginSettings.installedPackages.addAll(ClassUtils.getInstalledPackages(PluginContext.context));
	}
}
