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
        manager.remainingAds = 5;
        FacebookNativeAd.getInstance().loadTime = System.currentTimeMillis();
        Logger.log("FacebookNativeManager", "loadAd", null, manager.adData.type, manager.adData.page, "load success!");
    }

    @Override
    public void onAdError(AdError adError)
    {
        // loading stays true during retries. reloadAd clears it only once the layers run out.
        manager.adsLoaded = false;
        Logger.log("FacebookNativeManager", "loadAd", null, manager.adData.type, manager.adData.page, "load error, error code = " + adError.getErrorCode());

        manager.reloadAd();
    }
}
