/*
 * Runnable that AdsAgent.hideBanner posts to the UI thread. It hides the banner in the captured
 * activity and logs any exception instead of throwing it.
 */
package com.sellevio.utils.ads;

import android.app.Activity;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.display.BannerManager;

final class HideBannerTask implements Runnable {

    final Activity activity;

    HideBannerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BannerManager.getInstance().hideBanner(activity);
        } catch (Exception e) {
            Logger.error("AdsAgent hideBanner error", e);
        }
    }
}
