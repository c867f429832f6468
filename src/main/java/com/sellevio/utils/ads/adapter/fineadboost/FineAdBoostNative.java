/*
 * Native unit "fineadboost" that builds one NativeAdView on first load and tracks readiness
 * through that view. On show it moves the view into adContainer, centred at adWidth by adHeight.
 */
package com.sellevio.utils.ads.adapter.fineadboost;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevio.utils.adboost.NativeAdView;
import com.sellevio.utils.ads.adapter.AbstractAdController;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginContext;

/**
 * Mediation native ad served by the self ads, shown inside adContainer.
 */
public final class FineAdBoostNative extends AbstractAdController {
    private static final FineAdBoostNative instance = new FineAdBoostNative();
    private NativeAdView view;

    public static FineAdBoostNative getInstance() {
        return instance;
    }

    @Override
    public String getAdName() {
        return "fineadboost";
    }

    @Override
    public void loadAd(AdData data) {
        // Non-null data is dropped while a load is in flight, but null data always triggers a
        // reload of the shared view.
        if (loading && data != null) {
            return;
        }
        super.loadAd(data);
        if (view == null) {
            view = new NativeAdView(PluginContext.context);
            view.setAdListener(new FineAdBoostListener(this));
        }
        listener.onAdStartLoad(adData);
        view.loadAd();
    }

    @Override
    public boolean isReady() {
        return view != null && view.isReady();
    }

    @Override
    public void showAd(String page) {
        super.showAd(page);
        // Nothing is shown if no load has built the view yet or if the inherited getView returns
        // null.
        if (view == null || getView() == null) {
            return;
        }
        // An Android view can have only one parent, and addView throws if it already has one, so
        // the view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clears whatever the container held, so only this ad remains in it.
        adContainer.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adWidth, adHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        adContainer.addView(view, lp);
        view.showAd();
    }
}
