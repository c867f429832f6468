/*
 * Forwards the Facebook rewarded-video callbacks of one VideoAdInstance to the listener and adData
 * of the FacebookRewardedVideoManager singleton. Along the way it updates the manager's shared
 * loading state.
 */
package com.sellevio.utils.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Callbacks of one VideoAdInstance's RewardedVideoAd, reported on the manager's listener and adData.
 */
class RewardedVideoListener implements RewardedVideoAdListener
{
    final FacebookRewardedVideoManager.VideoAdInstance videoAd;
    /**
     * Taken from getInstance() when the listener is built, so every callback reports through that
     * one manager object.
     */
    final FacebookRewardedVideoManager manager = FacebookRewardedVideoManager.getInstance();

    RewardedVideoListener(FacebookRewardedVideoManager.VideoAdInstance videoAd)
    {
        this.videoAd = videoAd;
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // A failed load is reported twice: first as no fill, then with the numeric error code as
        // text. After that the manager's state is reset.
        manager.listener.onAdNoFound(manager.adData);
        manager.listener.onAdError(manager.adData, String.valueOf(adError.getErrorCode()), null);
        manager.resetState();
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // Clears loading before the success callback, so code reacting to it sees the manager as
        // idle; loadTime records when the ad arrived.
        manager.loading = false;
        manager.loadTime = System.currentTimeMillis();
        manager.listener.onAdLoadSucceeded(manager.adData, manager);
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        manager.listener.onAdClicked(manager.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
        manager.listener.onAdShow(manager.adData);
    }

    @Override
    public void onRewardedVideoCompleted()
    {
        manager.listener.onRewarded(manager.adData);
    }

    @Override
    public void onRewardedVideoClosed()
    {
        manager.listener.onAdClosed(manager.adData);
    }
}
