/*
 * Runnable that preloads one ad type. It first requests that type from fineAdBoost when present,
 * then walks the AdData list stored for the type. For each entry whose name has an adapter in
 * AdManager's map for that type, it attaches the data, prepares the adapter and calls loadAd. It
 * loads only when the adapter is not already effective and AdManager allows that network. The four
 * branches differ only in which map they read.
 */
package com.sellevio.utils.ads;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.adapter.AbstractAdController;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.adapter.BannerAdapter;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.common.AdDataStore;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginSettings;

import java.util.List;

final class CacheAdTask implements Runnable {

    /**
     * Expected to be "interstitial", "native", "banner" or "video". Any other value runs only the
     * fineAdBoost request, and no branch matches in the loop.
     */
    final String adType;

    CacheAdTask(String adType) {
        this.adType = adType;
    }

    @Override
    public void run() {
        // The GDPR flag only changes the log line here.
        if (!PluginSettings.supportGdpr) {
            Logger.log("AdManager", "cacheAd", null, null, null, "not support GDPR!!");
        } else {
            Logger.log("AdManager", "cacheAd", null, null, null, "support GDPR!!");
        }
        try {
            if (AdManager.fineAdBoost != null) {
                AdManager.requestFineAdBoost(adType);
            }
            List<AdData> adDatas = AdDataStore.getInstance().adDataMap.get(adType);
            // A null or empty list means nothing loads, and the banner flag below stays unchanged.
            if (adDatas != null && adDatas.size() != 0) {
                for (AdData adData : adDatas) {
                    // The "fineadboost" entry is handled separately by requestFineAdBoost above.
                    if ("fineadboost".equals(adData.name)) continue;
                    if ("interstitial".equals(adType) &&
                            AdManager.interstitialAds.containsKey(adData.name)) {
                        InterstitialAdapter ad = AdManager.interstitialAds.get(adData.name);
                        // Data is reattached on every pass, so prepareAd and the readiness check
                        // see the current config entry.
                        ad.adData = adData;
                        AdManager.prepareAd(ad);
                        boolean ready = AdManager.isAdEffective(ad, "interstitial");
                        Logger.log("AdManager", "cacheAd", adData.name, "interstitial", null, "ready=" + ready);
                        // Example: an adapter that is already effective is left alone. One that is
                        // not ready but whose network is not allowed is also not loaded.
                        if (!ready && AdManager.isAdAllowed(adData.name)) {
                            Logger.log("AdManager", "cacheAd", adData.name, "interstitial", null, "start cache");
                            ad.loadAd(adData);
                        }
                    }
                    if ("native".equals(adType) &&
                            AdManager.nativeAds.containsKey(adData.name)) {
                        AbstractAdController ad = AdManager.nativeAds.get(adData.name);
                        ad.adData = adData;
                        AdManager.prepareAd(ad);
                        boolean ready = AdManager.isAdEffective(ad, "native");
                        Logger.log("AdManager", "cacheAd", adData.name, "native", null, "ready=" + ready);
                        if (!ready && AdManager.isAdAllowed(adData.name)) {
                            Logger.log("AdManager", "cacheAd", adData.name, "native", null, "start cache");
                            ad.loadAd(adData);
                        }
                    }
                    if ("banner".equals(adType) &&
                            AdManager.bannerAds.containsKey(adData.name)) {
                        BannerAdapter ad = AdManager.bannerAds.get(adData.name);
                        ad.adData = adData;
                        AdManager.prepareAd(ad);
                        boolean ready = AdManager.isAdEffective(ad, "banner");
                        Logger.log("AdManager", "cacheAd", adData.name, "banner", null, "ready=" + ready);
                        if (!ready && AdManager.isAdAllowed(adData.name)) {
                            Logger.log("AdManager", "cacheAd", adData.name, "banner", null, "start cache");
                            ad.loadAd(adData);
                        }
                    }
                    if ("video".equals(adType) &&
                            AdManager.videoAds.containsKey(adData.name)) {
                        AbstractVideoAdController ad = AdManager.videoAds.get(adData.name);
                        ad.adData = adData;
                        AdManager.prepareAd(ad);
                        boolean ready = AdManager.isAdEffective(ad, "video");
                        Logger.log("AdManager", "cacheAd", adData.name, "video", null, "ready=" + ready);
                        if (!ready && AdManager.isAdAllowed(adData.name)) {
                            Logger.log("AdManager", "cacheAd", adData.name, "video", null, "start cache");
                            ad.loadAd(adData);
                        }
                    }
                }
                // Set whenever the banner list was non-empty, even if no adapter matched or
                // loaded.
                if ("banner".equals(adType)) {
                    AdGlobals.nativeEnabled = true;
                }
            }
        } catch (Exception e) {
            // Any exception stops the rest of the list.
            Logger.error("cacheAd e", e);
        }
    }
}
