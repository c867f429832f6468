/*
 * Banner unit "fineadboost" that builds one BannerAdView when first needed, wires it to a
 * FineAdBoostListener, and hands loading, readiness and display over to that view.
 */
package com.sellevio.utils.ads.adapter.fineadboost;

import android.view.View;

import com.sellevio.utils.adboost.BannerAdView;
import com.sellevio.utils.ads.adapter.BannerAdapter;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginContext;

/**
 * Mediation banner served by the self ads; AdView places the BannerAdView.
 */
public final class FineAdBoostBanner extends BannerAdapter {
    private static final FineAdBoostBanner instance = new FineAdBoostBanner();
    private BannerAdView view;

    public static FineAdBoostBanner getInstance() {
        return instance;
    }

    @Override
    public String getAdName() {
        return "fineadboost";
    }

    @Override
    public void loadAd(AdData data) {
        // A call with non-null data while a load is in flight is dropped, but a null argument
        // always goes through to a fresh load.
        if (loading && data != null) {
            return;
        }
        super.loadAd(data);
        // The view and its listener are built on the first load and reused afterwards, so getView
        // returns null until then.
        if (view == null) {
            view = new BannerAdView(PluginContext.context);
            view.setAdListener(new FineAdBoostListener(this));
        }
        // Reports the adData field rather than the argument, and does so only after super.loadAd
        // has run.
        listener.onAdStartLoad(adData);
        view.loadAd();
    }

    @Override
    public boolean isReady() {
        return view != null && view.isReady();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void showAd(String page) {
        super.showAd(page);
        if (view != null) {
            view.showAd();
        }
    }
}
