/*
 * Runnable that preloads all four ad types in order: interstitial, native, banner, video. An
 * exception from one type stops the later ones, and it is logged.
 */
package com.sellevio.utils.ads;

import com.sellevio.utils.common.Logger;

final class CacheAdsTask implements Runnable {

    @Override
    public void run() {
        try {
            AdManager.preloadType("interstitial");
            AdManager.preloadType("native");
            AdManager.preloadType("banner");
            AdManager.preloadType("video");
        } catch (Exception e) {
            Logger.error("cacheAd error!", e);
        }
    }
}
