/*
 * Interstitial base unit: adds a closed flag, a per-placement readiness check and a hook to close
 * in-app interstitials.
 */
package com.sellevio.utils.ads.adapter;

public abstract class InterstitialAdapter extends AdUnit {
    public boolean closed;

    /**
     * By default the placement is ignored and the answer is the general readiness.
     */
    public boolean isReady(String placement) {
        return isReady();
    }

    /** Closes an interstitial shown in the app's own window (InterstitialManager.hide). */
    public void hideDialog() {
    }
}
