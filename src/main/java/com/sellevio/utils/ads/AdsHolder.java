/*
 * Single sink for every mediation unit's events. Each event is logged, tracked through
 * DataAgent.trackAdEvent with the unit's layer name where one is found, and then passed to the app
 * listener if one is set. Closing also updates InterstitialManager.shown and asks AdManager to
 * handle the closed unit and preload its type.
 */
package com.sellevio.utils.ads;

import com.sellevio.utils.ads.adapter.AdUnit;
import com.sellevio.utils.ads.display.InterstitialManager;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.data.DataAgent;

/**
 * The sink every mediation unit reports to (AdsAgent.holder): records each event with
 * DataAgent.trackAdEvent and forwards it to the app's listener.
 */
public final class AdsHolder {
    /**
     * May be null. Every forward checks it first.
     */
    public AdListener2 listener;

    public void onAdInit(AdData ad, String adId) {
        track(ad, "init", null);
    }

    public void onAdStartLoad(AdData ad) {
        track(ad, "load", null);
    }

    public void onAdLoadSucceeded(AdData ad) {
        onAdLoadSucceeded(ad, null);
    }

    /**
     * The unit argument is not used. Loading a fetched ad is tracked, then passed on as
     * onAdLoaded.
     */
    public void onAdLoadSucceeded(AdData ad, AdUnit unit) {
        track(ad, "fetched", null);
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    /**
     * No fill is tracked as a failure but, unlike onAdError, the listener is not told.
     */
    public void onAdNoFound(AdData ad) {
        track(ad, "failed", "no fill");
    }

    public void onAdError(AdData ad, String message, Throwable e) {
        if (e != null) {
            Logger.logError(message, e);
        }
        track(ad, "failed", message);
        if (listener != null) {
            listener.onAdError(ad, message);
        }
    }

    public void onAdShow(AdData ad) {
        if (ad != null && "interstitial".equals(ad.type)) {
            // Marks an interstitial on screen. onAdClosed clears the flag.
            InterstitialManager.shown = true;
        }
        track(ad, "show", null);
        if (listener != null) {
            listener.onAdShow(ad);
        }
    }

    public void onAdClicked(AdData ad) {
        track(ad, "click", null);
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    /**
     * The order is: track the close, clear the interstitial flag, give the unit back to AdManager,
     * then preload the same type, so a new ad is on its way before the app hears about the close.
     */
    public void onAdClosed(AdData ad) {
        track(ad, "close", null);
        if (ad != null) {
            if ("interstitial".equals(ad.type)) {
                InterstitialManager.shown = false;
            }
            AdUnit unit = unitOf(ad);
            if (unit != null) {
                AdManager.onAdClosed(unit);
            }
            AdManager.preloadType(ad.type);
        }
        if (listener != null) {
            listener.onAdClosed(ad);
        }
    }

    /**
     * Rewards and video ends are only logged, never tracked, because they do not go through track.
     */
    public void onRewarded(AdData ad) {
        log(ad, "onRewarded", "reward");
        if (listener != null) {
            listener.onRewarded(ad);
        }
    }

    public void onAdViewEnd(AdData ad) {
        log(ad, "onAdViewEnd", "video end");
    }

    /** A banner was placed in its AdView. */
    public void onAdLoaded(AdData ad) {
        log(ad, "onAdLoaded", "banner placed");
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    /**
     * Finds the unit by name in the AdManager map for the ad's type. A null name or an unknown
     * type gives null.
     */
    private static AdUnit unitOf(AdData ad) {
        if (ad.name == null) {
            return null;
        }
        if ("interstitial".equals(ad.type)) {
            return AdManager.interstitialAds.get(ad.name);
        } else if ("banner".equals(ad.type)) {
            return AdManager.bannerAds.get(ad.name);
        } else if ("native".equals(ad.type)) {
            return AdManager.nativeAds.get(ad.name);
        } else if ("video".equals(ad.type)) {
            return AdManager.videoAds.get(ad.name);
        }
        return null;
    }

    private static void log(AdData ad, String method, String msg) {
        if (ad == null) {
            Logger.logAdEvent("AdsHolder", method, null, null, null, msg);
        } else {
            Logger.logAdEvent("AdsHolder", method, ad.name, ad.type, ad.page, msg);
        }
    }

    /**
     * A null ad is logged but not tracked. A DataAgent failure is only logged, so the caller still
     * goes on to notify the listener.
     */
    private static void track(AdData ad, String event, String msg) {
        log(ad, event, msg);
        if (ad == null) {
            return;
        }
        try {
            AdUnit unit = unitOf(ad);
            DataAgent.trackAdEvent(ad.type, event, ad.adId, ad.page, ad.name, unit != null ? unit.getLayerName() : null);
        } catch (Exception e) {
            Logger.logError("trackAdEvent error", e);
        }
    }
}
