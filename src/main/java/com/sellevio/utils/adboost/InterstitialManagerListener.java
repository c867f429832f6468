/*
 * Relays exit-ad loader events to whichever ExitListener InterstitialAdManager holds when each
 * event arrives, so setting a new listener redirects later events. The exit and no choices map to
 * onExit and onNo, clicks and error messages are passed on, and a null error is dropped.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.adboost.ads.AdLoader;
import com.sellevio.utils.adboost.ads.ExitCallback;

class InterstitialManagerListener extends ExitCallback {

    final InterstitialAdManager interstitialManager;

    InterstitialManagerListener(InterstitialAdManager interstitialManager) {
        super();
        this.interstitialManager = interstitialManager;
    }


    @Override
    public void onAdLoaded(AdLoader adLoader) {
        // Keeps the base ExitCallback's load handling before notifying; the other overrides here
        // do not call super.
        super.onAdLoaded(adLoader);
        if (this.interstitialManager.exitListener != null) {
            this.interstitialManager.exitListener.onAdLoaded();
        }
    }

    @Override
    public void onExit(AdLoader adLoader) {
        if (this.interstitialManager.exitListener != null) {
            this.interstitialManager.exitListener.onExit();
        }
    }

    @Override
    public void onNo(AdLoader adLoader) {
        if (this.interstitialManager.exitListener != null) {
            this.interstitialManager.exitListener.onNo();
        }
    }

    @Override
    public void onAdClicked(AdLoader adLoader) {
        if (this.interstitialManager.exitListener != null) {
            this.interstitialManager.exitListener.onAdClicked();
        }
    }

    @Override
    public void onAdError(AdLoader adLoader, AdError error) {
        if (this.interstitialManager.exitListener != null) {
            if (error != null) {
                this.interstitialManager.exitListener.onAdError(error.getErrorMessage());
            }
        }
    }
}
