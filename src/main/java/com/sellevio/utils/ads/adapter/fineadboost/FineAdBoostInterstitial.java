/*
 * Interstitial unit "fineadboost" that builds one InterstitialAd on first load and relies on the
 * inherited ready flag, which FineAdBoostListener sets when a load finishes and showAd clears.
 */
package com.sellevio.utils.ads.adapter.fineadboost;

import com.sellevio.utils.adboost.InterstitialAd;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.model.AdData;

/**
 * Mediation interstitial served by the self ads.
 */
public final class FineAdBoostInterstitial extends InterstitialAdapter {
    private static final FineAdBoostInterstitial instance = new FineAdBoostInterstitial();
    private InterstitialAd ad;

    public static FineAdBoostInterstitial getInstance() {
        return instance;
    }

    @Override
    public String getAdName() {
        return "fineadboost";
    }

    @Override
    public void loadAd(AdData data) {
        // A second load with non-null data is ignored while an earlier load is still in flight.
        if (loading && data != null) {
            return;
        }
        super.loadAd(data);
        if (ad == null) {
            ad = new InterstitialAd();
            ad.setAdListener(new FineAdBoostListener(this));
        }
        listener.onAdStartLoad(adData);
        ad.loadAd();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Needs both a finished load and InterstitialAd.hasInterstitial for this placement; if either
     * is false the result is false.
     */
    @Override
    public boolean isReady(String placement) {
        return ready && InterstitialAd.hasInterstitial(placement);
    }

    @Override
    public void showAd(String page) {
        super.showAd(page);
        if (ad != null) {
            // Cleared before show, so isReady stays false after a show until the listener reports
            // the next load.
            ready = false;
            ad.show(page);
        }
    }
}
