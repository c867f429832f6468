/*
 * Picks between interstitial and video for one placement, trying interstitial first for both the
 * ready check and the show.
 */
package com.sellevio.utils.ads.display;

/**
 * A full-screen ad for a placement: an interstitial, else a video.
 */
public final class FullscreenAdManager {
    private static final FullscreenAdManager instance = new FullscreenAdManager();

    public static FullscreenAdManager getInstance() {
        return instance;
    }

    public static boolean isReady(String placementId) {
        return InterstitialManager.getInstance().hasInterstitial(placementId)
                || VideoManager.getInstance().hasVideo(placementId);
    }

    public void show(String placementId) {
        if (InterstitialManager.getInstance().hasInterstitial(placementId)) {
            // Interval 0 means the interstitial path applies no minimum spacing.
            InterstitialManager.getInstance().show(placementId, 0);
        } else {
            // Taken whenever no interstitial is available, without a separate video check.
            VideoManager.getInstance().showVideo(placementId);
        }
    }
}
