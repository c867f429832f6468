package com.sellevio.utils.ads.display;

import com.sellevio.utils.common.Logger;

/**
 * Errors while showing are logged, not rethrown.
 */
class VideoShowTask implements Runnable {
    final VideoManager owner;
    final String placement;

    VideoShowTask(VideoManager owner, String placement) {
        this.owner = owner;
        this.placement = placement;
    }

    @Override
    public void run() {
        try {
            owner.currentVideoAd.showAd(placement);
        } catch (Exception bug) {
            Logger.logError("showVideo e", bug);
        }
    }
}
