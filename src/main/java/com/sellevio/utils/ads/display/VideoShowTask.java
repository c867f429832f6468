/*
 * Shows one video ad when posted to ActivityHolder.handler. The controller is captured from
 * VideoManager.currentVideoAd at construction, so a later showVideo cannot swap it, and failures
 * from showAd are logged.
 */
package com.sellevio.utils.ads.display;

import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.common.Logger;

class VideoShowTask implements Runnable {
    final String placement;
    final AbstractVideoAdController videoAd;

    VideoShowTask(VideoManager owner, String placement) {
        this.placement = placement;
        this.videoAd = owner.currentVideoAd;
    }

    @Override
    public void run() {
        try {
            videoAd.showAd(placement);
        } catch (Exception bug) {
            Logger.logError("showVideo e", bug);
        }
    }
}
