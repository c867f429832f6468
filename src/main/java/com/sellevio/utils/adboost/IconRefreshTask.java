/*
 * Reloads the icon ad, then reschedules itself on the view's handler after the icon placement's
 * configured seconds times 1000 (e.g. 30 gives 30000 ms), so refreshing repeats on its own.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.adboost.model.AdConfigManager;

class IconRefreshTask implements Runnable {
	final IconAdView iconView;

	IconRefreshTask(IconAdView iconView) {
		this.iconView = iconView;
	}

	@Override
	public void run() {
		this.iconView.loadAd();

		this.iconView.refreshTime = AdConfigManager.getInstance().getRefreshSeconds(AdConfig2.ICON_PLACEMENT_ID) * 1000;
		this.iconView.handler.postDelayed(this, this.iconView.refreshTime);
	}
}
