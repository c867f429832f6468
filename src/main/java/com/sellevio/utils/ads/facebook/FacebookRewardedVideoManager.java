/*
 * Singleton rewarded-video controller that keeps one VideoAdInstance per activity, keyed by the
 * activity's hashCode. The key comes from ActivityHolder.activity, else PluginContext.activity,
 * else -1. loadAd, isReady and showAd each compute the same key and act on that activity's
 * instance. onActivityDestroyed destroys the instance and removes it. Each VideoAdInstance wraps
 * one RewardedVideoAd, recreated on every load, whose events go to RewardedVideoListener.
 */
package com.sellevio.utils.ads.facebook;

import android.app.Activity;
import android.os.Build;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;

import java.util.HashMap;
import java.util.Map;

public class FacebookRewardedVideoManager extends AbstractVideoAdController
{
    private static FacebookRewardedVideoManager instance = new FacebookRewardedVideoManager();
    /**
     * One VideoAdInstance per activity, keyed by the activity's hashCode.
     */
    private Map<Integer, VideoAdInstance> adControllers = new HashMap<>();

    private FacebookRewardedVideoManager()
    {

    }

    public static FacebookRewardedVideoManager getInstance()
    {
        return instance;
    }

    @Override
    public void loadAd(AdData data)
    {
        // A new request is taken only when no load is running; a null request passes even while
        // loading.
        if (!loading || data == null)
        {
            super.loadAd(data);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            {
                if (shouldLoad())
                {
                    try
                    {
                        // The key is the ActivityHolder activity, else the PluginContext activity,
                        // else -1; isReady and showAd compute it the same way to find this
                        // instance.
                        int key = -1;
                        if (ActivityHolder.activity != null)
                        {
                            key = ActivityHolder.activity.hashCode();
                        }
                        else if (PluginContext.activity != null)
                        {
                            key = PluginContext.activity.hashCode();
                        }

                        VideoAdInstance videoAd;
                        // An existing instance for the activity is reused, and its loadAd replaces
                        // its previous video.
                        if (!adControllers.containsKey(key))
                        {
                            videoAd = new VideoAdInstance();
                            adControllers.put(key, videoAd);
                        }
                        else
                        {
                            videoAd = adControllers.get(key);
                        }
                        videoAd.loadAd(adData);
                        // onAdInit follows the load-start callback fired inside
                        // VideoAdInstance.loadAd.
                        listener.onAdInit(adData, adData.adId);
                    }
                    catch (Exception e)
                    {
                        listener.onAdError(adData, "loadAd error!", e);
                    }
                }
            }
        }
    }

    @Override
    public boolean isReady()
    {
        try
        {
            int key = -1;
            if (ActivityHolder.activity != null)
            {
                key = ActivityHolder.activity.hashCode();
            }
            else if (PluginContext.activity != null)
            {
                key = PluginContext.activity.hashCode();
            }

            // With no instance for the current activity, isReady returns false.
            if (adControllers.containsKey(key))
            {
                return adControllers.get(key).isAdLoaded();
            }
        }
        catch (Exception e)
        {
            listener.onAdError(adData, "ready error!", e);
        }
        return false;
    }

    @Override
    public String getAdName()
    {
        return "facebook";
    }

    @Override
    public void showAd(String page)
    {
        try
        {
            int key = -1;
            if (ActivityHolder.activity != null)
            {
                key = ActivityHolder.activity.hashCode();
            }
            else if (PluginContext.activity != null)
            {
                key = PluginContext.activity.hashCode();
            }

            // With no instance for the current activity nothing is shown and no callback fires.
            if (adControllers.containsKey(key))
            {
                adControllers.get(key).showVideo(page);
            }
        }
        catch (Exception e)
        {
            listener.onAdError(adData, "showVideo error!", e);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        super.onActivityDestroyed(activity);

        // Uses the destroyed activity's own hash, matching the key it had while current.
        int key = activity.hashCode();
        if (adControllers.containsKey(key))
        {
            adControllers.get(key).destroy();
            adControllers.remove(key);
        }
    }

    /**
     * Wraps one RewardedVideoAd, whose events go to a RewardedVideoListener given this instance.
     */
    class VideoAdInstance
    {
        private RewardedVideoAd rewardedVideoAd = null;

        public void loadAd(AdData adData)
        {
            try
            {
                // Each call destroys the previous rewardedVideoAd and replaces it.
                destroy();
                // Created with PluginContext.activity, whichever activity supplied the key.
                rewardedVideoAd = new RewardedVideoAd(PluginContext.activity, adData.adId);
                rewardedVideoAd.setAdListener(createListener());
                rewardedVideoAd.loadAd();

                listener.onAdStartLoad(adData);
            }
            catch (Exception e)
            {
                listener.onAdError(adData, "load video error!", e);
            }
        }

        private RewardedVideoAdListener createListener()
        {
            return new RewardedVideoListener(this);
        }

        public void showVideo(String page)
        {
            // Returns silently when there is no video; otherwise the page is stored on the outer
            // adData before showing.
            if (rewardedVideoAd == null) return;

            adData.page = page;
            rewardedVideoAd.show();
        }

        public boolean isAdLoaded()
        {
            try
            {
                if (rewardedVideoAd != null)
                {
                    return rewardedVideoAd.isAdLoaded();
                }
            }
            catch (Exception e)
            {

            }
            // An exception from the SDK query counts as not loaded.
            return false;
        }

        public void destroy()
        {
            if (rewardedVideoAd != null)
            {
                rewardedVideoAd.destroy();
            }
        }
    }
}
