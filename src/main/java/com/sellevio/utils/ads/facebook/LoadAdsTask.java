/*
 * Runnable that FacebookNativeManager posts to ActivityHolder.handler, so the pool's loadAds call
 * runs on that handler's thread.
 */
package com.sellevio.utils.ads.facebook;

class LoadAdsTask implements Runnable
{
    final FacebookNativeManager manager;

    LoadAdsTask(FacebookNativeManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        manager.adsManager.loadAds();
    }
}
