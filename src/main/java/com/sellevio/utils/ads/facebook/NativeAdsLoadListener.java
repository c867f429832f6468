package com.sellevio.utils.ads.facebook;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.sellevio.utils.common.Logger;

class NativeAdsLoadListener implements NativeAdsManager.Listener
{
    final FacebookNativeManager manager;

    NativeAdsLoadListener(FacebookNativeManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onAdsLoaded()
    {
        // The counter is reset to 5, matching maxAds. loadTime is stamped on the
        // FacebookNativeAd singleton.
        manager.adsLoaded = true;
        manager.loading = false;
        manager.remainingAds = manager.maxAds;
        FacebookNativeAd.getInstance().loadTime = System.currentTimeMillis();
        Logger.log("FacebookNativeManager", "loadAd", null, manager.adData.type, manager.adData.page, "load success!");
        manager.tellWaiting(true);
    }

    @Override
    public void onAdError(AdError adError)
    {
        // A retry that reloadAd starts sets loading again; without one the waiting units hear the
        // failure and the pool takes new loads.
        manager.adsLoaded = false;
        manager.loading = false;
        Logger.log("FacebookNativeManager", "loadAd", null, manager.adData.type, manager.adData.page, "load error, error code = " + adError.getErrorCode());

        manager.reloadAd();
        if (!manager.loading)
        {
            manager.tellWaiting(false);
        }
    }
}
