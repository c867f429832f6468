package com.sellevio.utils.ads.view;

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
        adView.addView(adView.bannerView);
    }
}
