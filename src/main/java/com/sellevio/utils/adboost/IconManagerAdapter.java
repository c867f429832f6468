/*
 * Relays only icon clicks, as onIconClick, from the icon ad view to the IconManager's listener;
 * load and error events are ignored.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.adboost.listener.AdListener2;

class IconManagerAdapter extends AdListener2 {

	final IconManager manager;

	IconManagerAdapter(IconManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onAdError(String error) {
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdClicked() {
		if (this.manager.adListener != null) {
			this.manager.adListener.onIconClick();
		}
	}
}
