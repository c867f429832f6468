/*
 * Runnable from AdsAgent.hideInterstitial, run on the UI thread. It hides the interstitial and
 * logs any exception instead of throwing it.
 */
package com.sellevio.utils.ads;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.display.InterstitialManager;

final class HideInterstitialTask implements Runnable {

    @Override
    public void run() {
        try {
            InterstitialManager.getInstance().hide();
        } catch (Exception e) {
            Logger.error("AdsAgent hideInterstitial error", e);
        }
    }
}
