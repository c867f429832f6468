/*
 * Runnable built by AdsAgent.showBanner and run on the UI thread. It shows the banner in the
 * captured activity at the given gravity and logs any exception instead of throwing it.
 */
package com.sellevio.utils.ads;

import android.app.Activity;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.display.BannerManager;

final class ShowBannerTask implements Runnable {

    final Activity activity;
    /**
     * An android Gravity value, passed to BannerManager unchanged.
     */
    final int gravity;

    ShowBannerTask(Activity activity, int gravity) {
        this.activity = activity;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        try {
            BannerManager.getInstance().showBanner(activity, gravity);
        } catch (Exception e) {
            Logger.error("AdsAgent showBanner error", e);
        }
    }
}
