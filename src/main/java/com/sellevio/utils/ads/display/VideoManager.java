package com.sellevio.utils.ads.display;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.common.AdManager;
import com.sellevio.utils.ads.model.AdPlacement;
import com.sellevio.utils.plugin.ActivityHolder;

/**
 * Handling exposed video operations.
 */
public final class VideoManager extends BaseAdManager {
    //==============================================================
    // Fields
    //==============================================================
    private static VideoManager instance = new VideoManager();
    
    // state
    AbstractVideoAdController currentVideoAd;
    
    //==============================================================
    // Instance Methods
    //==============================================================
    
    /**
     * Get this singleton's instance.
     * @return the instance
     */
    public static VideoManager getInstance() {
        return instance;
    }
    
    public void showVideo(final String placement) {
        // Leaves when restricted, or when AdsAgent.isPermitted returns true. hasVideo also
        // proceeds only on a false result.
        if (isRestricted("video", placement)) {
            return;
        }

        // check gate
        if (AdsAgent.isPermitted("video", placement)) {
            return;
        }

        // Get placement and video
        final AdPlacement p = AdManager.getInstance()
                .findPlacement("video", placement, true);
        if (p != null) {
            // The placement's name is overwritten with the controller's name before logging.
            currentVideoAd = com.sellevio.utils.ads.AdManager.videoAds.get(p.name);
            p.name = currentVideoAd.getAdName();

            try {
                Logger.logAdEvent("VideoManager", "showVideo", p.name, p.type, null, "==>will show!");
                // The task keeps the currentVideoAd of this call, so a later showVideo before it
                // runs does not change which ad is shown.
                ActivityHolder.handler.post(new VideoShowTask(this, placement));
            } catch (Exception bug) {
                Logger.logError("showVideo e", bug);
            }
        }
    }  
    
    /**
     * Check video availability.
     * @param placement the given placement
     * @return true if ad available, otherwise false
     */
    public boolean hasVideo(String placement) {
        // Any exception counts as no video.
        boolean hasVideo = false;
        
        try {
            // check gate
            if (!AdsAgent.isPermitted("video", placement)) {
                hasVideo = com.sellevio.utils.ads.AdManager.hasVideo(placement);
            }
        } catch (Exception bug) {
            Logger.logError("hasVideo e", bug);
        }
        
        return hasVideo;
    }
}
