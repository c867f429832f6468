/*
 * UI-thread runnable that carries the icon's position, size and listener through to
 * IconManager.showIcon.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;

import com.sellevio.utils.adboost.listener.IconAdListener;

final class ShowIconTask implements Runnable {
	final Activity activity;
	final int x;
	final int y;
	final int width;
	final int height;
	final IconAdListener listener;

	ShowIconTask(Activity activity, final int x, final int y, final int width, final int height, IconAdListener listener) {
		this.activity = activity;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	@Override
	public void run() {
		// showIcon takes width and height before x and y, the reverse of this constructor's order.
		IconManager.getInstance().showIcon(activity, width, height, x, y, listener);
	}
}
