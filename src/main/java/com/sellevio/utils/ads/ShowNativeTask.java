/*
 * Runnable from AdsAgent.showNative, run on the UI thread. It passes the stored position, size and
 * placement to NativeManager.showNative. It has no try/catch, so an exception here is thrown on
 * the UI thread instead of being logged.
 */
package com.sellevio.utils.ads;

import android.app.Activity;

import com.sellevio.utils.ads.display.NativeManager;

final class ShowNativeTask implements Runnable {

    final Activity activity;
    /**
     * offsetX and offsetY from showNative are stored here as posX and posY.
     */
    final int posX;
    final int posY;
    final int width;
    final int height;
    final String placement;

    ShowNativeTask(Activity activity, int offsetX, int offsetY, int width, int height, String placementId) {
        this.activity = activity;
        this.posX = offsetX;
        this.posY = offsetY;
        this.width = width;
        this.height = height;
        this.placement = placementId;
    }

    @Override
    public void run() {
        NativeManager.getInstance().showNative(activity, posX, posY, width, height, placement);
    }
}
