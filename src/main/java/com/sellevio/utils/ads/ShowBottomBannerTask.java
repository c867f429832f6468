/*
 * Works like ShowBannerTask but with gravity fixed to Gravity.BOTTOM. AdsAgent.showBottomBanner
 * posts it to the UI thread, and any exception is logged.
 */
package com.sellevio.utils.ads;

import android.app.Activity;
import android.view.Gravity;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.display.BannerManager;

final class ShowBottomBannerTask implements Runnable {

    final Activity activity;

    ShowBottomBannerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BannerManager.getInstance().showBanner(activity, Gravity.BOTTOM);
        } catch (Exception e) {
            Logger.error("AdsAgent showBanner error", e);
        }
    }
}
