/*
 * Singleton pool that loads up to maxAds native ads through one NativeAdsManager and, when a load
 * fails, walks a list of ad-unit layers. loadAd with data starts a new chain: it reads the retry
 * count from config and picks a layer. loadAd(null) continues the chain with the stored adData.
 * The load runs on ActivityHolder.handler via LoadAdsTask, and NativeAdsLoadListener handles its
 * outcome: on error it calls reloadAd, and once the chain ends it calls tellWaiting. nextNativeAd
 * hands out pooled ads and starts a refill once remainingAds reaches zero.
 */
package com.sellevio.utils.ads.facebook;

import android.text.TextUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.adapter.AdUnit;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.common.AdManager;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.ads.model.AdLayer;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class FacebookNativeManager
{
    private static FacebookNativeManager instance = new FacebookNativeManager();

    /**
     * Number of ads asked of NativeAdsManager per load; remainingAds is reset to it when a load
     * succeeds.
     */
    final int maxAds = 5;
    NativeAdsManager adsManager;
    AdData adData;
    /**
     * True after a successful pool load; cleared on error and just before nextNativeAd starts a
     * refill.
     */
    boolean adsLoaded;
    /**
     * The layer whose id is being loaded, taken by loadAd from adData.adIds.
     */
    protected AdLayer currentLayer;

    /**
     * Position in adData.adIds and that list's size; in mode 0 layerSize stays 0, so no layer is
     * picked.
     */
    protected int layerIndex = 0;
    protected int layerSize = 0;
    /**
     * Retries allowed on one layer before moving on, and how many have been used; timeoutCount
     * starts at 3 and is replaced from config on each new request.
     */
    protected int timeoutCount = 3;
    protected int timeoutIndex = 0;

    /**
     * Ads left to hand out from the current load; nextNativeAd refills at zero.
     */
    int remainingAds = this.maxAds;
    /**
     * True from loadAd until the pool load ends or the retry chain stops; while it is true,
     * requests that carry data are dropped.
     */
    boolean loading = false;

    /** The pool-fed units waiting for a load; each hears the pool's load or failed load once. */
    final Set<AdUnit> waiting = new LinkedHashSet<AdUnit>();

    private FacebookNativeManager()
    {

    }

    public static FacebookNativeManager getInstance()
    {
        return instance;
    }

    /**
     * Called after a pool load error to choose the next attempt. With timeoutCount 3, the first
     * three errors on a layer raise timeoutIndex to 1, 2 and 3 and retry it. The fourth error
     * resets timeoutIndex and moves to the next layer. All of this is subject to the last-layer
     * rule below.
     */
    public void reloadAd()
    {
        if (layerSize > layerIndex)
        {
            if (timeoutCount > timeoutIndex)
            {
                // 如果还在超时重试的范围内,直接重试，不加载下一层广告
                timeoutIndex++;
            }
            else
            {
                // 超过重加载次数后,跳到下一个ID
                timeoutIndex = 0;
                layerIndex++;
            }
        }

        // Re-read so the bound matches adIds; in mode 0 layerSize stays 0, so the chain ends
        // without a retry.
        if (AdConfigManager.getInstance().mode != 0)
        {
            if (adData != null && adData.adIds != null && adData.adIds.size() > 0)
            {
                layerSize = adData.adIds.size();
            }
        }

        if (layerSize > layerIndex)
        {
            // Nothing is retried before a layer has been chosen.
            if (currentLayer != null)
            {
                // The last layer is retried only in mode 2. In other modes the chain stops here.
                if (layerSize - 1 == layerIndex)
                {
                    if (AdConfigManager.getInstance().mode == 2)
                    {
                        Logger.log("FacebookNativeManager", "reloadAd", adData.name, adData.type, adData.page,
                                " id=" + currentLayer.id + ",layername=" + currentLayer.name + ",layersize=" + layerSize + ",layerindex=" + layerIndex
                                        + ", timeoutCount=" + timeoutCount + ",timeoutIndex=" + timeoutIndex);
                        // Passing null keeps the stored adData and the current indices, so loadAd
                        // skips both its reset and its loading check.
                        loadAd(null);
                    }
                }
                else
                {
                    Logger.log("FacebookNativeManager", "reloadAd", adData.name, adData.type, adData.page,
                            " id=" + currentLayer.id + ",layername=" + currentLayer.name + ",layersize=" + layerSize + ",layerindex=" + layerIndex
                                    + ", timeoutCount=" + timeoutCount + ",timeoutIndex=" + timeoutIndex);
                    loadAd(null);
                }
            }
        }
        else
        {
            // Past the last layer the chain ends; NativeAdsLoadListener then sees loading false
            // and notifies the waiting units.
            loading = false;
        }
    }

    /**
     * Starts a pool load. With data it begins a new chain at layer 0; with null it continues the
     * current chain using the stored adData, layerIndex and layerSize.
     */
    public void loadAd(final AdData data)
    {
        // A request with data is dropped while a load runs; a null continuation from reloadAd
        // always proceeds.
        if (loading && data != null)
        {
            return;
        }

        loading = true;

        if (data != null)
        {
            if (AdConfigManager.getInstance().configs != null)
            {
                JSONObject json = AdConfigManager.getInstance().configs.get("facebook");
                if (json != null)
                {
                    // A "facebook" entry sets the retry count, otherwise "default" does; optInt
                    // gives 0 for an absent key, which allows no retries. When configs itself is
                    // null, the previous count is kept.
                    if (json.has("facebook"))
                    {
                        timeoutCount = json.optInt("facebook");
                    }
                    else
                    {
                        timeoutCount = json.optInt("default");
                    }
                }
                else
                {
                    timeoutCount = 3;
                }
            }

            // A new request restarts the layer chain.
            layerSize = 0;
            layerIndex = 0;
            adData = data;
            Logger.log("FacebookNativeManager", "loadAd", null, adData.type, adData.page, adData.toString());

            if (AdConfigManager.getInstance().mode != 0)
            {
                if (adData != null && adData.adIds != null && adData.adIds.size() > 0)
                {
                    layerSize = adData.adIds.size();
                }
            }
        }

        if (layerSize > 0)
        {
            // 如果广告已启用
            if (AdManager.getInstance().isPlacementEnabled(adData.type, adData.name))
            {
                // An enabled placement loads the id of the layer at layerIndex.
                currentLayer = adData.adIds.get(layerIndex);
                adData.adId = currentLayer.id;
            }
            else
            {
                // 如果广告未启用
                if (AdConfigManager.getInstance().mode == 2)
                {
                    // A disabled placement loads the last layer in mode 2; in other modes adId is
                    // left as it came in.
                    currentLayer = adData.adIds.get(layerSize - 1);
                    adData.adId = currentLayer.id;
                }
            }
        }

        // Nothing loads without an id; the else branch clears loading so later requests are not
        // blocked.
        if (adData != null && !TextUtils.isEmpty(adData.adId))
        {
            if (!TextUtils.isEmpty(AdGlobals.appKey))
            {
                AdSettings.addTestDevice(AdGlobals.appKey);
            }

            if (adsManager == null)
            {
                // Created only on the first load, with that load's adId; later loads on any layer
                // reuse this manager.
                adsManager = new NativeAdsManager(PluginContext.activity, adData.adId, maxAds);
                if (!TextUtils.isEmpty(AdGlobals.appKey))
                {
                    AdSettings.addTestDevice(AdGlobals.appKey);
                }

                adsManager.setListener(createListener());
                Logger.log("FacebookNativeManager", "loadAd", null, adData.type, adData.page, "init ad, id==" + adData.adId);
            }

            try
            {
                // The loadAds call itself runs later on the handler through LoadAdsTask; only a
                // failure to post is caught here.
                ActivityHolder.handler.post(new LoadAdsTask(this));
                Logger.log("FacebookNativeManager", "loadAd", null, adData.type, adData.page, "load ad");
            } catch (Exception e)
            {
                Logger.log("FacebookNativeManager", "loadAd", null, adData.type, adData.page, "loadAd error!");
                loading = false;
            }
        }
        else
        {
            Logger.log("FacebookNativeManager", "loadAd", null, adData != null ? adData.type : null,
                    adData != null ? adData.page : null, "adData or adId is null!");
            loading = false;
        }
    }

    public boolean isLoaded()
    {
        return adsLoaded;
    }

    /**
     * Gives each waiting unit either one success, or one no-fill followed by one error, then
     * empties the set so no unit hears twice.
     */
    synchronized void tellWaiting(boolean loaded)
    {
        for (AdUnit unit : waiting)
        {
            if (loaded)
            {
                unit.listener.onAdLoadSucceeded(unit.adData, unit);
            }
            else
            {
                unit.listener.onAdNoFound(unit.adData);
                unit.listener.onAdError(unit.adData, "load facebook native ads error!", null);
            }
        }
        waiting.clear();
    }

    private NativeAdsManager.Listener createListener()
    {
        return new NativeAdsLoadListener(this);
    }

    /**
     * Returns the next pooled ad, or null when there is no manager, the SDK throws, or no ad is
     * left. Each returned ad lowers remainingAds. With maxAds 5 the fifth ad brings it to 0, and
     * if no load is running a refill starts.
     */
    public synchronized NativeAd nextNativeAd()
    {
        if (adsManager == null)
        {
            return null;
        }

        NativeAd ad;

        try
        {
            ad = adsManager.nextNativeAd();
        } catch (Exception e)
        {
            Logger.log("FacebookNativeManager", "loadAd", null, adData.type, adData.page, "create facebook native ads error!");
            return null;
        }

        if (ad == null)
        {
            return null;
        }

        remainingAds--;
        if (remainingAds <= 0 && !loading)
        {
            if (adsManager != null)
            {
                try
                {
                    // Cleared first so isLoaded reports false until the refill succeeds; loadAd
                    // with the stored adData restarts the layer chain at layer 0.
                    adsLoaded = false;
                    loadAd(adData);
                } catch (Exception e)
                {
                    Logger.log("FacebookNativeManager", "loadAd", null, adData.type, adData.page, "FacebookNativeManagerload facebook native ads error!");
                }
            }
        }

        return ad;
    }
}
