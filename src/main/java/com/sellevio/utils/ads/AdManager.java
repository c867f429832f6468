/*
 * Keeps one registry per ad format (interstitial, banner, native, video), each mapping a source
 * name to that source's adapter singleton. The static blocks fill the registries once, according
 * to feature switches and AdGlobals.videoEnabled. Activity lifecycle calls go out to every
 * registered adapter, and a resume also starts network SDKs. The has* queries walk the configured
 * placement list for a format in order and ask each registered adapter whether its cached ad is
 * still fresh and ready; if none is, they post a cache task and try the fineadboost adapter.
 * getEffectiveAdList instead checks every registered adapter of a format.
 */
package com.sellevio.utils.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.adapter.AbstractAdController;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.adapter.AdFeatureSwitch;
import com.sellevio.utils.ads.adapter.AdUnit;
import com.sellevio.utils.ads.adapter.BannerAdapter;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.adapter.admob.AdMobBanner;
import com.sellevio.utils.ads.adapter.admob.AdMobInterstitial;
import com.sellevio.utils.ads.adapter.admob.AdMobNativeAd;
import com.sellevio.utils.ads.adapter.admob.AdMobNativeAdvanced;
import com.sellevio.utils.ads.adapter.admob.AdMobNativeBanner;
import com.sellevio.utils.ads.adapter.admob.AdMobNativeInterstitial;
import com.sellevio.utils.ads.adapter.admob.AdMobVideo;
import com.sellevio.utils.ads.adapter.adxmi.AdxmiInit;
import com.sellevio.utils.ads.adapter.adxmi.AdxmiInterstitial;
import com.sellevio.utils.ads.adapter.adxmi.AdxmiNativeAd;
import com.sellevio.utils.ads.adapter.adxmi.AdxmiNativeBanner;
import com.sellevio.utils.ads.adapter.adxmi.AdxmiNativeInterstitial;
import com.sellevio.utils.ads.adapter.adxmi.AdxmiVideo;
import com.sellevio.utils.ads.adapter.applovin.AppLovinBanner;
import com.sellevio.utils.ads.adapter.applovin.AppLovinInit;
import com.sellevio.utils.ads.adapter.applovin.AppLovinInterstitial;
import com.sellevio.utils.ads.adapter.applovin.AppLovinNativeAd;
import com.sellevio.utils.ads.adapter.applovin.AppLovinNativeBanner;
import com.sellevio.utils.ads.adapter.applovin.AppLovinNativeInterstitial;
import com.sellevio.utils.ads.adapter.applovin.AppLovinVideo;
import com.sellevio.utils.ads.adapter.appnext.AppnextInterstitial;
import com.sellevio.utils.ads.adapter.appnext.AppnextNativeAd;
import com.sellevio.utils.ads.adapter.appnext.AppnextNativeBanner;
import com.sellevio.utils.ads.adapter.appnext.AppnextNativeInterstitial;
import com.sellevio.utils.ads.adapter.appnext.AppnextVideo;
import com.sellevio.utils.ads.adapter.avocarrot.AvocarrotBanner;
import com.sellevio.utils.ads.adapter.avocarrot.AvocarrotInterstitial;
import com.sellevio.utils.ads.adapter.avocarrot.AvocarrotNativeAd;
import com.sellevio.utils.ads.nativead.DuAppsInit;
import com.sellevio.utils.ads.nativead.DuAppsInterstitial;
import com.sellevio.utils.ads.nativead.DuAppsNativeAd;
import com.sellevio.utils.ads.nativead.DuAppsNativeBanner;
import com.sellevio.utils.ads.nativead.DuAppsNativeInterstitial;
import com.sellevio.utils.ads.nativead.DuAppsVideo;
import com.sellevio.utils.ads.adapter.ironsource.IronSourceInterstitial;
import com.sellevio.utils.ads.adapter.ironsource.IronSourceManager;
import com.sellevio.utils.ads.adapter.ironsource.IronSourceVideo;
import com.sellevio.utils.ads.adapter.batmobi.BatmobiBanner;
import com.sellevio.utils.ads.adapter.batmobi.BatmobiInterstitial;
import com.sellevio.utils.ads.adapter.batmobi.BatmobiManager;
import com.sellevio.utils.ads.adapter.batmobi.BatmobiNativeAd;
import com.sellevio.utils.ads.adapter.mobvista.MobvistaInterstitial;
import com.sellevio.utils.ads.adapter.mobvista.MobvistaManager;
import com.sellevio.utils.ads.adapter.mobvista.MobvistaVideo;
import com.sellevio.utils.ads.adapter.fineadboost.FineAdBoostBanner;
import com.sellevio.utils.ads.adapter.fineadboost.FineAdBoostInterstitial;
import com.sellevio.utils.ads.adapter.fineadboost.FineAdBoostNative;
import com.sellevio.utils.ads.adapter.heyzap.HeyzapBanner;
import com.sellevio.utils.ads.adapter.heyzap.HeyzapInterstitial;
import com.sellevio.utils.ads.adapter.heyzap.HeyzapManager;
import com.sellevio.utils.ads.adapter.heyzap.HeyzapNativeAd;
import com.sellevio.utils.ads.adapter.heyzap.HeyzapVideo;
import com.sellevio.utils.ads.adapter.inneractive.InneractiveBanner;
import com.sellevio.utils.ads.adapter.inneractive.InneractiveInterstitial;
import com.sellevio.utils.ads.adapter.inneractive.InneractiveManager;
import com.sellevio.utils.ads.adapter.inneractive.InneractiveNativeAd;
import com.sellevio.utils.ads.adapter.inneractive.InneractiveVideo;
import com.sellevio.utils.ads.adapter.adcolony.AdColonyBanner;
import com.sellevio.utils.ads.adapter.adcolony.AdColonyInterstitial;
import com.sellevio.utils.ads.adapter.adcolony.AdColonyManager;
import com.sellevio.utils.ads.adapter.adcolony.AdColonyNativeAd;
import com.sellevio.utils.ads.adapter.adcolony.AdColonyVideo;
import com.sellevio.utils.ads.facebook.FacebookBanner;
import com.sellevio.utils.ads.facebook.FacebookBidding;
import com.sellevio.utils.ads.facebook.FacebookInterstitial;
import com.sellevio.utils.ads.facebook.FacebookNativeAd;
import com.sellevio.utils.ads.facebook.FacebookNativeBanner;
import com.sellevio.utils.ads.facebook.FacebookRewardedVideoManager;
import com.sellevio.utils.ads.facebook.FbNativeInterstitial;
import com.sellevio.utils.ads.a.tapjoy.TapjoySdk;
import com.sellevio.utils.ads.a.tapjoy.TapjoyVideoAd;
import com.sellevio.utils.ads.a.unity.UnityVideoAd;
import com.sellevio.utils.ads.a.vungle.VungleInterstitialAd;
import com.sellevio.utils.ads.a.vungle.VungleVideoAd;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.ads.model.AdPlacement;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AdManager 广告管理
 *
 */
public final class AdManager {

    /**
     * Keys are source names such as "admob" or "fbnative", so several adapters from one provider
     * can share a switch but still get their own keys. These are plain HashMaps, so the lifecycle
     * loops and getEffectiveAdList iterate in hash order, not in the order of the put calls. A
     * second put with the same key replaces the first adapter.
     */
    public static Map<String, InterstitialAdapter> interstitialAds = new HashMap();
    /**
     * Banner adapters by source name. hasBanner and getEffectiveAdList check them with isReady()
     * alone, so no load-time expiry applies to banners.
     */
    public static Map<String, BannerAdapter> bannerAds = new HashMap();
    /**
     * Native controllers by source name. A key need not match the switch that enabled it:
     * AppnextNativeAd is stored as "appnext" under the "annative" switch, and AvocarrotNativeAd
     * depends on the "avocarrot" switch rather than "avonative".
     */
    public static Map<String, AbstractAdController> nativeAds = new HashMap<>();
    /**
     * Video controllers by source name. hasVideo has no fineadboost fallback, so only entries in
     * this map can make it return true.
     */
    public static Map<String, AbstractVideoAdController> videoAds = new HashMap<>();
    /**
     * When true, onAdClosed skips re-initialising IronSource after an IronSource ad closes.
     * Nothing in this class sets it.
     */
    public static boolean IRON_SOURCE_IS_CLOSE = false;

    //自家广告转接器
    public static AdBoostBridge fineAdBoost = null;
    /**
     * Stays null unless the fine_task switch is on when the class is first initialised; it is
     * assigned only once, in the first static block.
     */
    public static FineTaskManager fineTask = null;
    /**
     * Stays null unless the fine_data switch is on at class initialisation, so any caller must
     * check for null.
     */
    public static FineDataManager fineData = null;

    //初始化自家广告 - 取决与是否开启了自家广告服务
    static {
        // Static initialisers run once, in source order, when the class is first used. The map
        // fields above are initialised before these blocks, so the later blocks can put into them.
        // Each service is fetched only if its switch is enabled; otherwise its field stays null.
        if (AdFeatureSwitch.isEnabled("fineadboost")) {
            fineAdBoost = AdBoostBridge.getInstance();
        }

        //初始化自家服务
        if (AdFeatureSwitch.isEnabled("fine_task")) {
            fineTask = FineTaskManager.getInstance();
        }

        if (AdFeatureSwitch.isEnabled("fine_data")) {
            fineData = FineDataManager.getInstance();
        }
    }

    static {
        // Registration depends on AdGlobals.videoEnabled at class-load time. When it is true, the
        // fineadboost, applovin, adcolony, avonative and duapps interstitials are left out, and so
        // are the native-interstitial variants adnative, fbnative, annative, alnative and
        // dunative. Changing the flag later does not change the maps.
        if (AdFeatureSwitch.isEnabled("fineadboost")) {
            //初始化自家广告
            if (!AdGlobals.videoEnabled) {
                interstitialAds.put("fineadboost", FineAdBoostInterstitial.getInstance());
            }
        }
        //ADMOB
        if (AdFeatureSwitch.isEnabled("admob")) {
            // Under the admob switch the standard interstitial is always registered; the
            // "adnative" variant is added only when video is disabled.
            interstitialAds.put("admob", AdMobInterstitial.getInstance());
            if (!AdGlobals.videoEnabled) {
                interstitialAds.put("adnative", AdMobNativeInterstitial.getInstance());
            }
        }

        //FACEBOOK
        if (AdFeatureSwitch.isEnabled("facebook")) {
            interstitialAds.put("facebook", FacebookInterstitial.getInstance());
            // Facebook adds two interstitial entries on the facebook switch, "facebook" and
            // "fbidding"; only "fbnative" also needs video disabled.
            interstitialAds.put("fbidding", FacebookBidding.getInstance());
            if (!AdGlobals.videoEnabled) {
                interstitialAds.put("fbnative", FbNativeInterstitial.getInstance());
            }
        }

        //APPNEXT
        if (AdFeatureSwitch.isEnabled("appnext")) {
            interstitialAds.put("appnext", AppnextInterstitial.getInstance());
        }
        // The Appnext native interstitial has its own "annative" switch, separate from the
        // "appnext" switch used just above.
        if (AdFeatureSwitch.isEnabled("annative") && !AdGlobals.videoEnabled) {
            interstitialAds.put("annative", AppnextNativeInterstitial.getInstance());
        }

        //APPLOVIN
        if (AdFeatureSwitch.isEnabled("applovin") && !AdGlobals.videoEnabled) {
            interstitialAds.put("applovin", AppLovinInterstitial.getInstance());
            interstitialAds.put("alnative", AppLovinNativeInterstitial.getInstance());
        }

        //VUNGLE
        if (AdFeatureSwitch.isEnabled("nvungle")) {
            // The "nvungle" switch registers the Vungle interstitial here, and the video block
            // registers VungleVideoAd under the same key in the video map.
            interstitialAds.put("nvungle", VungleInterstitialAd.getInstance());
        }

        //ADCOLONY
        if (AdFeatureSwitch.isEnabled("adcolony") && !AdGlobals.videoEnabled) {
            interstitialAds.put("adcolony", AdColonyInterstitial.getInstance());
        }

        //AVOCARROT
        if (AdFeatureSwitch.isEnabled("avonative") && !AdGlobals.videoEnabled) {
            interstitialAds.put("avonative", AvocarrotInterstitial.getInstance());
        }

        //DUAPPS
        if (AdFeatureSwitch.isEnabled("duapps") && !AdGlobals.videoEnabled) {
            interstitialAds.put("duapps", DuAppsInterstitial.getInstance());
            interstitialAds.put("dunative", DuAppsNativeInterstitial.getInstance());
        }

        //IRONSOURCE
        if (AdFeatureSwitch.isEnabled("ironsource")) {
            // The IronSource, Mobvista, Batmobi, Adxmi, Inneractive and Heyzap interstitials
            // depend on their switch alone, with no videoEnabled check.
            interstitialAds.put("ironsource", IronSourceInterstitial.getInstance());
        }

        //Mobvista
        if (AdFeatureSwitch.isEnabled("mobvista")) {
            interstitialAds.put("mobvista", MobvistaInterstitial.getInstance());
        }

        //BatmobiInterstitial
        if (AdFeatureSwitch.isEnabled("batmobi")) {
            interstitialAds.put("batmobi", BatmobiInterstitial.getInstance());
        }

        //AdxmiInterstitial
        if (AdFeatureSwitch.isEnabled("adxmi")) {
            interstitialAds.put("adxmi", AdxmiInterstitial.getInstance());
        }

        //AdxmiNativeInterstitial
        if (AdFeatureSwitch.isEnabled("adxmi")) {
            // The adxmi switch registers both the "adxmi" and "axnative" interstitials, while the
            // banner map uses a separate axnative switch for its "axnative" entry.
            interstitialAds.put("axnative", AdxmiNativeInterstitial.getInstance());
        }

        //Inneractive
        if (AdFeatureSwitch.isEnabled("inneractive")) {
            interstitialAds.put("inneractive", InneractiveInterstitial.getInstance());
        }

        //Heyzap
        if (AdFeatureSwitch.isEnabled("heyzap")) {
            interstitialAds.put("heyzap", HeyzapInterstitial.getInstance());
        }

    }

    static {
        //FINEADBOOST
        if (AdFeatureSwitch.isEnabled("fineadboost")) {
            // Banner registration ignores AdGlobals.videoEnabled except for adcolony, so
            // fineadboost and the native banners stay registered when video is enabled.
            bannerAds.put("fineadboost", FineAdBoostBanner.getInstance());
        }

        //ADMOB
        if (AdFeatureSwitch.isEnabled("admob")) {
            bannerAds.put("admob", AdMobBanner.getInstance());
            bannerAds.put("adnative", AdMobNativeBanner.getInstance());
        }

        //FACEBOOK
        if (AdFeatureSwitch.isEnabled("facebook")) {
            bannerAds.put("facebook", FacebookBanner.getInstance());
            bannerAds.put("fbnative", FacebookNativeBanner.getInstance());
        }

        //APPNEXT
        if (AdFeatureSwitch.isEnabled("annative")) {
            bannerAds.put("annative", AppnextNativeBanner.getInstance());
        }

        //AVOCARROT
        if (AdFeatureSwitch.isEnabled("avonative")) {
            bannerAds.put("avonative", AvocarrotBanner.getInstance());
        }

        //ADCOLONY
        if (AdFeatureSwitch.isEnabled("adcolony") && !AdGlobals.videoEnabled) {
            bannerAds.put("adcolony", AdColonyBanner.getInstance());
        }

        //INNERACTIVE
        if (AdFeatureSwitch.isEnabled("inneractive")) {
            bannerAds.put("inneractive", InneractiveBanner.getInstance());
        }

        //DUAPPS
        if (AdFeatureSwitch.isEnabled("duapps")) {
            bannerAds.put("dunative", DuAppsNativeBanner.getInstance());
        }

        //BATMOBI
        if (AdFeatureSwitch.isEnabled("batmobi")) {
            bannerAds.put("batmobi", BatmobiBanner.getInstance());
        }

        //AXNATIVE
        if (AdFeatureSwitch.isEnabled("axnative")) {
            bannerAds.put("axnative", AdxmiNativeBanner.getInstance());
        }

        //APPLOVIN
        if (AdFeatureSwitch.isEnabled("applovin")) {
            bannerAds.put("applovin", AppLovinBanner.getInstance());
        }
        // AppLovin banners use two switches, "applovin" for the standard banner and "alnative" for
        // the native one. In the interstitial block both AppLovin entries hang on "applovin".
        if (AdFeatureSwitch.isEnabled("alnative")) {
            bannerAds.put("alnative", AppLovinNativeBanner.getInstance());
        }

        if(AdFeatureSwitch.isEnabled("heyzap")) {
            bannerAds.put("heyzap", HeyzapBanner.getInstance());
        }
    }

    static {
        //FINEADBOOST
        if (AdFeatureSwitch.isEnabled("fineadboost")) {
            nativeAds.put("fineadboost", FineAdBoostNative.getInstance());
        }

        //ADMOB
        if (AdFeatureSwitch.isEnabled("admob")) {
            // admob gives two native controllers, "admob" and "adnative". In this block adcolony
            // is the only entry that also needs video disabled.
            nativeAds.put("admob", AdMobNativeAd.getInstance());
            nativeAds.put("adnative", AdMobNativeAdvanced.getInstance());
        }

        //FACEBOOK
        if (AdFeatureSwitch.isEnabled("facebook")) {
            nativeAds.put("facebook", FacebookNativeAd.getInstance());
        }

        //APPNEXT
        if (AdFeatureSwitch.isEnabled("annative")) {
            nativeAds.put("appnext", AppnextNativeAd.getInstance());
        }

        //APPLOVIN
        if (AdFeatureSwitch.isEnabled("applovin")) {
            nativeAds.put("applovin", AppLovinNativeAd.getInstance());
        }

        //AVOCARROT
        if (AdFeatureSwitch.isEnabled("avocarrot")) {
            nativeAds.put("avocarrot", AvocarrotNativeAd.getInstance());
        }

        //ADCOLONY
        if (AdFeatureSwitch.isEnabled("adcolony") && !AdGlobals.videoEnabled) {
            nativeAds.put("adcolony", AdColonyNativeAd.getInstance());
        }

        //DUAPPS
        if (AdFeatureSwitch.isEnabled("duapps")) {
            nativeAds.put("duapps", DuAppsNativeAd.getInstance());
        }

        //BATMOBI
        if (AdFeatureSwitch.isEnabled("batmobi")) {
            nativeAds.put("batmobi", BatmobiNativeAd.getInstance());
        }

        //ADXMI
        if (AdFeatureSwitch.isEnabled("adxmi")) {
            nativeAds.put("adxmi", AdxmiNativeAd.getInstance());
        }

        //HEYZAP
        if (AdFeatureSwitch.isEnabled("heyzap")) {
            nativeAds.put("heyzap", HeyzapNativeAd.getInstance());
        }

        //INNERACTIVE
        if (AdFeatureSwitch.isEnabled("inneractive")) {
            nativeAds.put("inneractive", InneractiveNativeAd.getInstance());
        }

    }

    static {
        //UNITY
        if (AdFeatureSwitch.isEnabled("unity")) {
            // Video registration. adcolony is skipped again when AdGlobals.videoEnabled is true,
            // so with video enabled no AdColony adapter is registered in any of the four maps.
            videoAds.put("unity", UnityVideoAd.getInstance());
        }

        //VUNGLE
        if (AdFeatureSwitch.isEnabled("nvungle")) {
            videoAds.put("nvungle", VungleVideoAd.getInstance());
        }

        //APPLOVIN
        if (AdFeatureSwitch.isEnabled("applovin")) {
            videoAds.put("applovin", AppLovinVideo.getInstance());
        }

        //APPNEXT
        if (AdFeatureSwitch.isEnabled("appnext")) {
            videoAds.put("appnext", AppnextVideo.getInstance());
        }

        //ADMOB
        if (AdFeatureSwitch.isEnabled("admob")) {
            videoAds.put("admob", AdMobVideo.getInstance());
        }

        //ADCOLONY
        if (AdFeatureSwitch.isEnabled("adcolony") && !AdGlobals.videoEnabled) {
            videoAds.put("adcolony", AdColonyVideo.getInstance());
        }

        //IRONSOURCE
        if (AdFeatureSwitch.isEnabled("ironsource")) {
            videoAds.put("ironsource", IronSourceVideo.getInstance());
        }

        //MOBVISTA
        if (AdFeatureSwitch.isEnabled("mobvista")) {
            videoAds.put("mobvista", MobvistaVideo.getInstance());
        }

        //FACEBOOK
        if (AdFeatureSwitch.isEnabled("facebook")) {
            // Facebook's rewarded video manager is stored under "facebook", the same key Facebook
            // uses in the other three maps. The maps are separate objects, so the keys do not
            // collide.
            videoAds.put("facebook", FacebookRewardedVideoManager.getInstance());
        }

        //ADXMI
        if (AdFeatureSwitch.isEnabled("adxmi")) {
            videoAds.put("adxmi", AdxmiVideo.getInstance());
        }

        //tapjoy
        if(AdFeatureSwitch.isEnabled("tapjoy")) {
            videoAds.put("tapjoy", TapjoyVideoAd.getInstance());
        }

        //DUAPPS
        if (AdFeatureSwitch.isEnabled("duapps")) {
            videoAds.put("duapps", DuAppsVideo.getInstance());
        }

        //HEYZAP
        if (AdFeatureSwitch.isEnabled("heyzap")) {
            videoAds.put("heyzap", HeyzapVideo.getInstance());
        }

        //INNERACTIVE
        if (AdFeatureSwitch.isEnabled("inneractive")) {
            videoAds.put("inneractive", InneractiveVideo.getInstance());
        }
    }

    /**
     * preloadAll 缓存所有广告
     */
    public static void preloadAll() {
        // Only posts a CacheAdsTask to ActivityHolder.handler and returns; the caching runs when
        // the handler processes the task, not inside this call.
        ActivityHolder.handler.post(new CacheAdsTask());
    }

    /**
     * First forwards the resume to every registered adapter. Then it initialises network SDKs,
     * mostly only when both the build switch and AdSourceManager enable the source.
     */
    public static void onActivityResume(Activity activity) {
        // Adapters receive the resume before any SDK init below, in hash order within each map.
        for (InterstitialAdapter interstitialAd : interstitialAds.values()) {
            interstitialAd.onActivityResumed(activity);
        }

        for (BannerAdapter bannerAd : bannerAds.values()) {
            bannerAd.onActivityResumed(activity);
        }

        for (AbstractAdController nativeAd : nativeAds.values()) {
            nativeAd.onActivityResumed(activity);
        }

        for (AbstractVideoAdController videoAd : videoAds.values()) {
            videoAd.onActivityResumed(activity);
        }

        //APPLOVIN
        if (AdFeatureSwitch.isEnabled("applovin") && com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("applovin")) {
            AppLovinInit.init(PluginContext.context);
        }

        //DUAPPS
        if (AdFeatureSwitch.isEnabled("duapps") && (com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("duapps") || com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("dunative"))) {
            // DuApps starts if either the duapps or the dunative source is enabled.
            DuAppsInit.init();
        }

        //MOBVISTA
        if (AdFeatureSwitch.isEnabled("mobvista") && com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("mobvista")) {
            MobvistaManager.init();
        }

        //ADXMI
        if (AdFeatureSwitch.isEnabled("adxmi") && com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("adxmi")) {
            AdxmiInit.init();
        }

        //ADCOLONY
        if (AdFeatureSwitch.isEnabled("adcolony") && com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("adcolony")) {
            AdColonyManager.init();
        }

        //IRONSOURCE
        if (AdFeatureSwitch.isEnabled("ironsource") && com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("ironsource")) {
            // IronSource is the only SDK here that is initialised with the resumed activity;
            // onAdClosed re-initialises it with the closed unit's ad id instead.
            IronSourceManager.init(activity);
        }

        //AXSDK
        if (AdFeatureSwitch.isEnabled("adxmi")) {
            // These last blocks check only the feature switch. With adxmi switched on and its
            // source enabled, AdxmiInit.init is reached twice in one resume, and a third time if
            // axnative is also on. TapjoySdk and InneractiveManager start on every resume whenever
            // their switch is on.
            AdxmiInit.init();
        }

        //AXNATIVE
        if (AdFeatureSwitch.isEnabled("axnative")) {
            AdxmiInit.init();
        }

        //TAPJOY
        if(AdFeatureSwitch.isEnabled("tapjoy")) {
            TapjoySdk.initSdk();
        }

        //INNERACTIVE
        if (AdFeatureSwitch.isEnabled("inneractive")) {
            InneractiveManager.init();
        }
    }

    /**
     * Passes the pause to every registered adapter, as resume does. The IronSourceManager.onPause
     * call afterwards depends only on the ironsource switch, not on the source flag.
     */
    public static void onActivityPause(Activity activity) {
        for (InterstitialAdapter interstitialAd : interstitialAds.values()) {
            interstitialAd.onActivityPaused(activity);
        }

        for (BannerAdapter bannerAd : bannerAds.values()) {
            bannerAd.onActivityPaused(activity);
        }
        for (AbstractAdController nativeAd : nativeAds.values()) {
            nativeAd.onActivityPaused(activity);
        }
        for (AbstractVideoAdController videoAd : videoAds.values()) {
            videoAd.onActivityPaused(activity);
        }

        //IRONSOURCE
        if (AdFeatureSwitch.isEnabled("ironsource")) {
            IronSourceManager.onPause(activity);
        }
    }

    /**
     * Passes the destruction to every registered adapter. No SDK is shut down and the maps keep
     * their entries, so the same singletons receive the next activity's resume.
     */
    public static void onActivityDestroy(Activity activity) {
        for (InterstitialAdapter interstitialAd : interstitialAds.values()) {
            interstitialAd.onActivityDestroyed(activity);
        }
        for (BannerAdapter bannerAd : bannerAds.values()) {
            bannerAd.onActivityDestroyed(activity);
        }
        for (AbstractAdController nativeAd : nativeAds.values()) {
            nativeAd.onActivityDestroyed(activity);
        }
        for (AbstractVideoAdController videoAd : videoAds.values()) {
            videoAd.onActivityDestroyed(activity);
        }
    }

    /**
     * Works in two passes. First each registered adapter's preload() is called directly and
     * synchronously; then one cache task per format is posted, in the order interstitial, native,
     * banner, video.
     */
    public static void reloadAll() {
        for (InterstitialAdapter interstitialAd : interstitialAds.values()) {
            interstitialAd.preload();
        }

        for (BannerAdapter bannerAd : bannerAds.values()) {
            bannerAd.preload();
        }

        for (AbstractAdController nativeAd : nativeAds.values()) {
            nativeAd.preload();

        }
        for (AbstractVideoAdController videoAd : videoAds.values()) {
            videoAd.preload();
        }

        preloadType("interstitial");
        preloadType("native");
        preloadType("banner");
        preloadType("video");
    }

    /**
     * Called with the unit that just closed. ad must be non-null, because getAdName() is called on
     * it at once. The SDK of that source is initialised again, gated by the common source flag but
     * not by the feature switch.
     */
    static void onAdClosed(AdUnit ad) {
        //APPLOVIN
        if ("applovin".equals(ad.getAdName()) || "alnative".equals(ad.getAdName())) {
            // Both AppLovin names check the "alnative" source flag, so closing an "applovin" ad
            // re-initialises AppLovin only when alnative is enabled.
            if (com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("alnative")) {
                AppLovinInit.init(PluginContext.context);
            }
        }

        //MOBVISTA
        if ("mobvista".equals(ad.getAdName())) {
            if (com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("mobvista")) {
                MobvistaManager.init();
            }
        }

        if ("adxmi".equals(ad.getAdName())) {
            if (com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("adxmi")) {
                AdxmiInit.init();
            }
        }

        //DUAPPS
        if ("duapps".equals(ad.getAdName()) || "dunative".equals(ad.getAdName())) {
            // Likewise, both DuApps names depend on the "dunative" flag.
            if (com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("dunative")) {
                DuAppsInit.init();
            }
        }

        //ADCOLONY
        if ("adcolony".equals(ad.getAdName())) {
            if (com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("adcolony")) {
                AdColonyManager.init();
            }
        }

        //BATMOBI
        if ("batmobi".equals(ad.getAdName())) {
            // Batmobi is initialised only here, on close; onActivityResume has no Batmobi init.
            if (com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("batmobi")) {
                BatmobiManager.init();
            }
        }

        // IronSource
        if (!IRON_SOURCE_IS_CLOSE && "ironsource".equals(ad.getAdName())) {
            // The IronSource re-init needs the closed unit's adData.adId; with no adData it only
            // logs a warning. This branch checks no source flag, only IRON_SOURCE_IS_CLOSE.
            if (null != ad.adData) {
                IronSourceManager.init(ad.adData.adId);
            } else {
                Logger.logWarning("IronSource adData is Null!");
            }
        }

        //HEYZAP
        if ("heyzap".equals(ad.getAdName())) {
            if (com.sellevio.utils.ads.common.AdManager.getInstance().isSourceEnabled("heyzap")) {
                HeyzapManager.init();
            }
        }
    }

    /**
     * A null or empty type returns at once. Any other string, even an unknown one, is wrapped in a
     * CacheAdTask and posted to ActivityHolder.handler.
     */
    public static void preloadType(String adType) {
        // adType为空时直接返回
        if (TextUtils.isEmpty(adType)) {
            return;
        }

        ActivityHolder.handler.post(new CacheAdTask(adType));

    }

    //根据参数判断名字为ad的广告是否允许显示
    public static boolean isAdAllowed(String adName) {
        // Only batmobi can be refused, and only when PluginSettings.supportGdpr is false. Every
        // other name, including null, is allowed.
        if ("batmobi".equals(adName) && !PluginSettings.supportGdpr) {
            Logger.logEvent(null, null, "batmobi", null, null, "not support GDPR, Batmobi Ad turn off！");
            return false;
        }

        return true;
    }

    /**
     * Applies the unit's current entry before the readiness check: the unit reports to the holder
     * and, with layered ids (mode != 0), starts from the first layer when no id is set.
     */
    static void prepareAd(AdUnit ad) {
        // An existing listener is kept; only a missing one falls back to AdsAgent.holder.
        if (ad.listener == null) {
            ad.listener = AdsAgent.holder;
        }
        // Example: with mode 1, adId "" and an adIds list whose first entry has id "a1", adId
        // becomes "a1". With mode 0, a non-empty adId, or a null or empty adIds list, adId is left
        // unchanged. A null adData skips the step.
        if (ad.adData != null && TextUtils.isEmpty(ad.adData.adId) && AdConfigManager.getInstance().mode != 0
                && ad.adData.adIds != null && !ad.adData.adIds.isEmpty()) {
            ad.adData.adId = ad.adData.adIds.get(0).id;
        }
    }

    //是否对自家广告进行请求, 如果达到标准则开始真正请求 .
    static void requestFineAdBoost(String adType){
        // Each type loads only when its fineadboost singleton is not ready, using a fresh AdData
        // that names the source and type. Any other type, video included, loads nothing. The
        // singletons are used directly, whatever the maps hold.
        if ("interstitial".equals(adType) && !FineAdBoostInterstitial.getInstance().isReady()) {
            AdData adData = new AdData();
            adData.name = "fineadboost";
            adData.type = "interstitial";
            FineAdBoostInterstitial.getInstance().loadAd(adData);
        }
        if ("native".equals(adType) && !FineAdBoostNative.getInstance().isReady()) {
            AdData adData = new AdData();
            adData.name = "fineadboost";
            adData.type = "native";
            FineAdBoostNative.getInstance().loadAd(adData);
        }
        if ("banner".equals(adType) && !FineAdBoostBanner.getInstance().isReady()) {
            AdData adData = new AdData();
            adData.name = "fineadboost";
            adData.type = "banner";
            FineAdBoostBanner.getInstance().loadAd(adData);
        }
    }

    /**
     * Config order decides priority. Placements are tried in the order getPlacements returns them,
     * names with no registered adapter are skipped, and the first adapter that is both unexpired
     * (isAdEffective) and ready for this placement ends the search with true.
     */
    public static boolean hasInterstitial(String placement) {
        try {
            if (AdConfigManager.getInstance().hasPlacement("interstitial", placement)) {
                List<AdPlacement> placements = com.sellevio.utils.ads.common.AdManager.getInstance().getPlacements("interstitial", placement);
                for (AdPlacement p : placements) {
                    if (interstitialAds.containsKey(p.name)) {
                        InterstitialAdapter ad = interstitialAds.get(p.name);
                        boolean isReady = isAdEffective(ad, "interstitial") && ad.isReady(placement);
                        Logger.logEvent("AdManager", "hasInterstitial", p.name, "interstitial", null, "ready=" + isReady);
                        if (isReady) {
                            return true;
                        }
                    }
                }
            }

            // Reached only when no configured adapter is ready, so a successful check never
            // triggers caching. Example: with placements [admob, facebook], admob expired and
            // facebook not ready, an interstitial cache task is posted and the fineadboost
            // fallback is tried next.
            preloadType("interstitial");

            // fine ad boost
            if (AdConfigManager.getInstance().allowsFineBoost("interstitial", placement)) {
                // The fallback needs config permission and a registered "fineadboost"
                // interstitial. Its readiness check takes the placement, like the main loop, but
                // skips the timeout test.
                if (interstitialAds.containsKey("fineadboost") && FineAdBoostInterstitial.getInstance().isReady(placement)) {
                    Logger.logEvent("AdManager", "hasInterstitial", "fineadboost", "interstitial", null, "ready=" + true);
                    Logger.logEvent("fineadboost", "interstitial", placement, "ready=" + true);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and reported as no ad. That includes a NumberFormatException
            // thrown by isAdEffective for a non-numeric timeout string.
            Logger.logError("hasInterstitial e", e);
        }

        return false;
    }

    /**
     * Banners use no placement (null in every config call) and plain isReady(), so a banner is
     * never rejected for age here. Unlike hasInterstitial, this method checks the placement list
     * for null.
     */
    public static boolean hasBanner() {
        try {
            if (AdConfigManager.getInstance().hasPlacement("banner", null)) {
                List<AdPlacement> placements = com.sellevio.utils.ads.common.AdManager.getInstance().getPlacements("banner", null);
                if (placements != null) {
                    for (AdPlacement p : placements) {
                        if (bannerAds.containsKey(p.name)) {
                            BannerAdapter ad = bannerAds.get(p.name);
                            boolean isReady = ad.isReady();
                            Logger.logEvent("AdManager", "hasBanner", p.name, "banner", null, "ready=" + isReady);
                            if (isReady) {
                                return true;
                            }
                        }
                    }
                }
            }

            // As in hasInterstitial, caching is requested only when the configured loop found
            // nothing ready.
            preloadType("banner");

            // fine ad boost
            if (AdConfigManager.getInstance().allowsFineBoost("banner", null)) {
                if (bannerAds.containsKey("fineadboost") && FineAdBoostBanner.getInstance().isReady()) {
                    Logger.logEvent("AdManager", "hasBanner", "fineadboost", "banner", null, "ready=" + true);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logError("hasBanner e", e);
        }

        return false;
    }

    /**
     * Works like hasInterstitial, but readiness is isAdEffective alone, with no placement-specific
     * check; the placement goes only to the config calls and the logs.
     */
    public static boolean hasNative(String placement) {
        try {
            if (AdConfigManager.getInstance().hasPlacement("native", placement)) {
                List<AdPlacement> placements = com.sellevio.utils.ads.common.AdManager.getInstance().getPlacements("native", placement);
                if (placements != null) {
                    for (AdPlacement p : placements) {
                        if (nativeAds.containsKey(p.name)) {
                            AbstractAdController ad = nativeAds.get(p.name);
                            boolean isReady = isAdEffective(ad, "native");
                            Logger.logEvent("AdManager", "hasNative", p.name, "native", placement, "ready=" + isReady);
                            if (isReady) {
                                return true;
                            }
                        }
                    }
                }
            }

            preloadType("native");

            // fine ad boost
            if (AdConfigManager.getInstance().allowsFineBoost("native", placement)) {
                if (nativeAds.containsKey("fineadboost") && FineAdBoostNative.getInstance().isReady()) {
                    Logger.logEvent("AdManager", "hasNative", "fineadboost", "native", placement, "ready=" + true);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logError("hasNative e", e);
        }

        return false;
    }

    /**
     * Same walk as hasNative, over the video map. When nothing is ready it posts a video cache
     * task and returns false, with no fineadboost fallback.
     */
    public static boolean hasVideo(String placement) {
        try {
            if (AdConfigManager.getInstance().hasPlacement("video", placement)) {
                List<AdPlacement> placements = com.sellevio.utils.ads.common.AdManager.getInstance().getPlacements("video", placement);
                for (AdPlacement p : placements) {
                    if (videoAds.containsKey(p.name)) {
                        AbstractVideoAdController ad = videoAds.get(p.name);
                        boolean isReady = isAdEffective(ad, "video");
                        Logger.logEvent("AdManager", "hasVideo", p.name, "video", placement, "ready=" + isReady);
                        if (isReady) {
                            return true;
                        }
                    }
                }
            }

            preloadType("video");
        } catch (Exception e) {
            Logger.logError("hasVideo error", e);
        }

        return false;
    }

    /**
     * Decides whether a cached unit may still be shown: first its age in whole seconds is compared
     * with a per-source timeout, then the unit's own isReady() is asked.
     */
    public static boolean isAdEffective(AdUnit ad, String adType) {
        if (null == ad) {
            Logger.logEvent("AdManager", "isAdEffective", null, adType, null, "Ad is invalid because object is null");
            return false;
        }

        long intervals;
        // A loadTime of 0 is taken as age 0, so such a unit can never expire here.
        if (ad.loadTime == 0) {
            intervals = 0;
        } else {
            // Integer division truncates, so a unit loaded 3599.9 s ago counts as 3599 s.
            intervals = (System.currentTimeMillis() - ad.loadTime) / 1000;
        }

        String timeoutStr = null;
        //有单独配置时优先获取单独配置, 否则使用default配置
        if (AdConfigManager.getInstance().timeouts.containsKey(ad.getAdName())) {
            timeoutStr = AdConfigManager.getInstance().timeouts.get(ad.getAdName());
        } else {
            timeoutStr = AdConfigManager.getInstance().timeouts.get("default");
        }

        int timeout;
        if (TextUtils.isEmpty(timeoutStr)) {
            timeout = 60 * 60; // 默认为 60 分钟
        } else {
            // A non-numeric string throws NumberFormatException out of this method; zero or
            // negative values fall back to 3600 seconds.
            timeout = Integer.parseInt(timeoutStr);
            if (timeout <= 0) {
                timeout = 60 * 60;
            }
        }

        //如果该次广告是自家广告, 则跳过超时判定, 判定 ready
        if ("fineadboost".equals(ad.getAdName())) {
            // fineadboost skips the age test, but only after the timeout has been parsed, so a
            // malformed timeout string still throws for it.
            return ad.isReady();
        }

        // Expiry is inclusive. With timeout "3600" and a unit loaded 4000 s ago, 4000 >= 3600, so
        // the unit is rejected before isReady() is called; at exactly 3600 s it is already
        // expired.
        if (intervals >= timeout) {
            Logger.logEvent("AdManager", "isAdEffective", ad.getAdName(), adType, null, " is invalid because ad is timeout! intervals = " + intervals + " and ad_timeout = " + timeout);
            return false;
        }

        boolean isReady = ad.isReady();

        Logger.logEvent("AdManager", "isAdEffective", ad.getAdName(), adType, null, " intervals = " + intervals + " and ad_timeout = " + timeout);
        return isReady;
    }

    /**
     * Unlike the has* methods, this ignores the placement configuration and tests every registered
     * adapter of the type. It returns a new list in HashMap order, and an unknown or null type
     * gives an empty list. Interstitials must also pass isReady(placement), native and video only
     * isAdEffective, and banners only isReady().
     */
    public static List<AdUnit> getEffectiveAdList(String adType, String placement) {

        Logger.logEvent("AdManager", "getEffectiveAdList", null, adType, placement, "start get effective ad!");

        boolean isReady;
        List<AdUnit> lists = new ArrayList<>();
        if ("interstitial".equals(adType)) {
            for (Map.Entry<String, InterstitialAdapter> entry : interstitialAds.entrySet()) {
                InterstitialAdapter adSDK = entry.getValue();
                isReady = isAdEffective(adSDK, "interstitial") && adSDK.isReady(placement);

                // The two branches differ only in the log text; the readiness result and list
                // membership are the same either way.
                if (TextUtils.isEmpty(adSDK.getLayerName())) {
                    Logger.logEvent("AdManager", "getEffectiveAdList", adSDK.getAdName(), "interstitial", placement + " layerName = " + adSDK.getLayerName(), "ready=" + isReady);
                } else {
                    Logger.logEvent("AdManager", "getEffectiveAdList", adSDK.getAdName(), "interstitial", placement, "ready=" + isReady);
                }

                if (isReady) {
                    lists.add(adSDK);
                }
            }
        }

        if ("native".equals(adType)) {
            for (Map.Entry<String, AbstractAdController> entry : nativeAds.entrySet()) {
                AbstractAdController adSDK = entry.getValue();
                isReady = isAdEffective(adSDK, "native");

                if (TextUtils.isEmpty(adSDK.getLayerName())) {
                    Logger.logEvent("AdManager", "getEffectiveAdList", adSDK.getAdName(), "native", placement + " layerName = " + adSDK.getLayerName(), "ready=" + isReady);
                } else {
                    Logger.logEvent("AdManager", "getEffectiveAdList", adSDK.getAdName(), "native", placement, "ready=" + isReady);
                }

                if (isReady) {
                    lists.add(adSDK);
                }
            }
        }
        if ("video".equals(adType)) {
            for (Map.Entry<String, AbstractVideoAdController> entry : videoAds.entrySet()) {
                AbstractVideoAdController adSDK = entry.getValue();
                isReady = isAdEffective(adSDK, "video");

                if (TextUtils.isEmpty(adSDK.getLayerName())) {
                    Logger.logEvent("AdManager", "getEffectiveAdList", adSDK.getAdName(), "video", placement, " layerName = " + adSDK.getLayerName() + " ready=" + isReady);
                } else {
                    Logger.logEvent("AdManager", "getEffectiveAdList", adSDK.getAdName(), "video", placement, "ready=" + isReady);
                }

                if (isReady) {
                    lists.add(adSDK);
                }
            }
        }
        if ("banner".equals(adType)) {
            for (Map.Entry<String, BannerAdapter> entry : bannerAds.entrySet()) {
                BannerAdapter adSDK = entry.getValue();
                // Banners skip isAdEffective here too, so an old banner stays in the list as long
                // as its adapter reports ready.
                isReady = adSDK.isReady();

                if (TextUtils.isEmpty(adSDK.getLayerName())) {
                    Logger.logEvent("AdManager", "getEffectiveAdList", adSDK.getAdName(), "banner", placement + " layerName = " + adSDK.getLayerName(), "ready=" + isReady);
                } else {
                    Logger.logEvent("AdManager", "getEffectiveAdList", adSDK.getAdName(), "banner", placement, "ready=" + isReady);
                }

                if (isReady) {
                    lists.add(adSDK);
                }
            }
        }

        // The list is a new ArrayList on each call, so callers can change it without affecting the
        // maps.
        return lists;
    }
}
