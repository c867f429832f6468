/*
 * Decides whether and which interstitial to show for a page and shows it on the main thread. It
 * checks the interval limit from BaseAdManager and the AdsAgent permission. It then asks the
 * placement AdManager for a ready entry and posts showAd on that network's adapter. The adapter
 * shown is kept in current so that hide can close it later.
 */
package com.sellevio.utils.ads.display;

import com.sellevio.utils.ads.AdManager;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.model.AdPlacement;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.ActivityHolder;

/**
 * Interstitials by page. shown is true while one is on screen (set through AdsHolder).
 */
public final class InterstitialManager extends BaseAdManager {
    public static boolean shown = false;
    private static final InterstitialManager instance = new InterstitialManager();
    /**
     * Last adapter chosen by show; hide acts on it even after it has been closed.
     */
    InterstitialAdapter current;

    public static InterstitialManager getInstance() {
        return instance;
    }

    public boolean hasInterstitial(String page) {
        try {
            return !AdsAgent.isPermitted("interstitial", page) && AdManager.hasInterstitial(page);
        } catch (Exception e) {
            Logger.logError("hasInterstitial e", e);
            return false;
        }
    }

    /** interval: seconds that must pass since the last interstitial (0 = none). */
    public void show(String page, int interval) {
        // Uses no rotation and darkMode 0.
        show(false, 0, page, interval);
    }

    /** The rotation and dark-background options are taken by no network unit; they are not applied. */
    public void show(boolean rotatable, int darkMode, final String page, int interval) {
        // Each call sets the interval that applies to this check. Example: a call with 60 made 20
        // s after the last show returns early, and a call with 0 would not.
        minInterval = interval;
        if (isRestricted("interstitial", page) || AdsAgent.isPermitted("interstitial", page)) {
            return;
        }
        // readyOnly is true, so only a unit that is ready for this page, or the fineadboost
        // fallback, is returned.
        AdPlacement p = com.sellevio.utils.ads.common.AdManager.getInstance().findPlacement("interstitial", page, true);
        if (p == null) {
            return;
        }
        // The name resolves in the same static map that the placement lookup used.
        final InterstitialAdapter ad = AdManager.interstitialAds.get(p.name);
        current = ad;
        // The time is recorded before the show runs, so a show that fails later still counts
        // toward the interval.
        markShown("interstitial");
        Logger.logAdEvent("InterstitialManager", "show", p.name, "interstitial", page, "will show");
        // showAd runs on the main-thread handler. An exception in it is logged and does not reach
        // the caller.
        ActivityHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ad.showAd(page);
                } catch (Exception e) {
                    Logger.logError("showInterstitial e", e);
                }
            }
        });
    }

    /** Closes the interstitial shown in the app's own window, if any. */
    public void hide() {
        if (current != null) {
            // Dismisses any dialog first. The closed event is reported here only while shown is
            // set.
            current.hideDialog();
            if (shown) {
                AdsAgent.holder.onAdClosed(current.adData);
            }
        }
    }
}
