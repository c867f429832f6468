/*
 * Tracker listener that sets AdsAgent.switchPending to true when InterstitialManager.shown is
 * false, and to false otherwise.
 */
package com.sellevio.utils.ads;

import com.sellevio.utils.ads.display.InterstitialManager;

final class ReadyCallback implements ActivityTracker.TrackerListener {

    @Override
    public void onTrackerChange() {
        AdsAgent.switchPending = !InterstitialManager.shown;
    }
}
