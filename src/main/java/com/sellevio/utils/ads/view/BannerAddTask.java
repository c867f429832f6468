package com.sellevio.utils.ads.view;

import android.view.ViewGroup;

/**
 * Replaces any current child with bannerView as read when this runs.
 */
class BannerAddTask implements Runnable {

    final AdView adView;

    BannerAddTask(AdView av) {
        this.adView = av;
    }

    @Override
    public void run() {
        adView.removeAllViews();
        // a banner unit has one view: take it from the banner container that showed it before
        if (adView.bannerView.getParent() != null) {
            ((ViewGroup) adView.bannerView.getParent()).removeView(adView.bannerView);
        }
        adView.addView(adView.bannerView);
    }
}
