/*
 * Receives load results for the interstitial. Success stamps loadTime, clears loading and reports
 * the load. Failure may restart SDK initialization and, only for the unit's current placement,
 * reports the error and resets the unit.
 */
package com.sellevio.utils.ads.a.vungle;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

class VungleInterstitialLoadCallback implements LoadAdCallback {
    final VungleInterstitialAd manager;

    VungleInterstitialLoadCallback(VungleInterstitialAd ad) {
        this.manager = ad;
    }

    @Override
    public void onAdLoad(final String id)
    {
        manager.loadTime = System.currentTimeMillis();
        manager.loading = false;
        manager.listener.onAdLoadSucceeded(manager.adData);
    }

    @Override
    public void onError(final String id, final Throwable throwable)
    {
        // error code 9: SDK not initialized, so initialize again
        try {
            VungleException vungleException = (VungleException) throwable;
            if (vungleException.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED) {
                VungleManager.getInstance().init();
            }
        }catch (ClassCastException e){
        }

        if (id.equals(manager.placementId)) {
            manager.listener.onAdError(manager.adData, throwable.getMessage(), null);
            manager.resetState();
        }
    }
}
