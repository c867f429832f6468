package com.sellevio.utils.ads.view;

import com.sellevio.utils.adboost.model.AdConfigManager;

/**
 * Retries every 5 s while loading is not allowed, otherwise loads and reschedules.
 */
class AdRefreshTask implements Runnable {

    final AdView adView;

    AdRefreshTask(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (!adView.canLoadAd()) {
            // no banner may be shown now: clear the view and check again later
            adView.removeAllViews();
            adView.handler.postDelayed(this, 5000);
        } else {
            adView.loadNextAd();
            // The interval is configured in seconds, so 30 gives 30000 ms.
            adView.refreshInterval = AdConfigManager.getInstance().getRefreshSeconds("banner") * 1000;
            adView.handler.postDelayed(this, adView.refreshInterval);
        }
    }
}
