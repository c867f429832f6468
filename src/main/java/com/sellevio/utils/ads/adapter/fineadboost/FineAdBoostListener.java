/*
 * Forwards the self-ad callbacks of one unit to that unit's mediation listener. On a load it first
 * updates the unit's shared loading, ready and loadTime fields, and on an error it resets them
 * first.
 */
package com.sellevio.utils.ads.adapter.fineadboost;

import com.sellevio.utils.adboost.listener.AdListener2;
import com.sellevio.utils.ads.adapter.AdUnit;

/**
 * Turns the self-ad events of one fineadboost unit into mediation events.
 */
final class FineAdBoostListener extends AdListener2 {
    final AdUnit unit;

    FineAdBoostListener(AdUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onAdLoaded() {
        // These fields are set before the callback, so the listener already sees loading false,
        // ready true and a fresh loadTime in milliseconds.
        unit.loading = false;
        unit.ready = true;
        unit.loadTime = System.currentTimeMillis();
        unit.listener.onAdLoadSucceeded(unit.adData, unit);
    }

    @Override
    public void onAdError(String message) {
        // The reset runs before the error is reported, and the third argument passed on is always
        // null.
        unit.resetState();
        unit.listener.onAdError(unit.adData, message, null);
    }

    @Override
    public void onAdShow() {
        unit.listener.onAdShow(unit.adData);
    }

    @Override
    public void onAdClicked() {
        unit.listener.onAdClicked(unit.adData);
    }

    @Override
    public void onAdClosed() {
        unit.listener.onAdClosed(unit.adData);
    }
}
