package com.sellevio.utils.ads.display;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.sellevio.utils.common.CheckGate;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.common.ViewPositioner;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.adapter.AbstractAdController;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.common.AdManager;
import com.sellevio.utils.ads.common.AdSize;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.model.AdPlacement;
import com.sellevio.utils.plugin.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Static state shared by all callers: one overlay RelativeLayout per activity, keyed by activity
 * hashCode, plus the native controller most recently shown or loaded.
 */
public final class NativeManager {
    //==============================================================
    // Fields
    //==============================================================
    private static NativeManager instance = new NativeManager();
    public static boolean nativeShown = false;
    
    // private state
    private static Map<Integer, RelativeLayout> layoutsByActivity;
    private static AbstractAdController currentNativeAd;
    
    //==============================================================
    // Static Initialization
    //==============================================================
    static {        
        layoutsByActivity = new HashMap<Integer, RelativeLayout>();
    }
    
    //==============================================================
    // Instance Methods
    //==============================================================

    /**
     * Get this singleton's instance.
     * @return the single instance
     */
    public static NativeManager getInstance() {
        return instance;
    }
    
    /**
     * Create a layout to accomodate native ads, once per activity.
     * @param activity the activity context
     */
    public static void attachLayout(Activity activity) {
        // create layout
        int activityHashCode = activity.hashCode();
        // Only the first call for an activity builds the layout, so later calls, including the one
        // in showNative, do nothing.
        if (!layoutsByActivity.containsKey(activityHashCode)) {
            RelativeLayout layout = new RelativeLayout(activity);
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.setGravity(Gravity.BOTTOM);
            LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            // AdGlobals.adsEnabled picks the parent: the content view when true, the whole decor
            // view when false.
            ViewGroup parent = AdGlobals.adsEnabled
                    ? (ViewGroup) activity.findViewById(android.R.id.content)
                    : (ViewGroup) activity.getWindow().getDecorView();
            parent.addView(layout, params);
            // Registered after it is added, so detachLayout can find the layout and remove it from
            // that parent.
            layoutsByActivity.put(activityHashCode, layout);
        }
    }
    
    /**
     * Clean native ad layout.
     * @param activity the activity context
     */
    public static void detachLayout(Activity activity) {
        int activityHashCode = activity.hashCode();
        if (layoutsByActivity.containsKey(activityHashCode)) {
             RelativeLayout layout = layoutsByActivity.get(activityHashCode);
             // Empties the layout, detaches it, then drops the entry. An activity without a layout
             // is ignored.
             layout.removeAllViews();

             if (layout.getParent() != null) {
                 ((ViewGroup) layout.getParent()).removeView(layout);
             }
             layoutsByActivity.remove(activityHashCode);
        }
    }
    
    /**
     * Display native ad on  host layout.
     *
     * @param hostViewGroup the given layout
     * @param hostType supporting 1 for native ad, 2 for banner ad
     */
    public static void postShow(ViewGroup hostViewGroup, int hostType, String placement) {
        // A null host is ignored. The task is posted to the host's queue, so it reads the host's
        // width and height when it runs, not now.
        if (hostViewGroup != null) {
            // check already prepared.
            if (AdsAgent.isAdReady(hostType, placement)) {
                // hostType becomes the task's mode: 1 shows a native ad, 2 a banner, any other
                // value does nothing.
                hostViewGroup.post(new NativeShowTask(hostViewGroup, hostType, placement));
            }
        }
    }        
    
    /**
     * Show current native ad.
     */
    public void showCurrent() {
        // Only a view that is still attached is made visible again. A detached view is left as it
        // is.
        if (currentNativeAd != null 
                && currentNativeAd.getView() != null 
                && currentNativeAd.getView().getParent() != null) {
            currentNativeAd.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show native ad.
     * @param placement the given placement
     */
    public void showNative(Activity activity, int width, int height, 
            int animationType, int duration, String placement) {
        // Returns without requesting a preload when there is no activity or no native ad is
        // available.
        if (activity == null || !hasNative(placement)) {
            return;
        }
        
        // check layout
        if (!layoutsByActivity.containsKey(activity.hashCode())) {
            // attachLayout must have run for this activity first, or nothing is shown.
            return;
        }

        AdPlacement findedPlacement = AdManager.getInstance()
                .findPlacement("native", placement, true);
        // With no matching placement nothing is shown, but a preload is still requested below.
        if (findedPlacement != null) {
            // currentNativeAd is replaced before removeCurrentView runs, so it is the new ad's
            // view that loses any earlier parent. addView throws if the view still has one. The
            // placement's name is then overwritten with the controller's name, and the log shows
            // that name.
            currentNativeAd = com.sellevio.utils.ads.AdManager.nativeAds.get(findedPlacement.name);

            // do log
            findedPlacement.name = currentNativeAd.getAdName();
            Logger.logAdEvent("NativeManager", "showNative", findedPlacement.name, 
                    findedPlacement.type, findedPlacement.page, "will show");

            // set up native ad view
            removeCurrentView();
            View view = currentNativeAd.getView();

            // add new view
            attachLayout(activity);
            RelativeLayout layout = layoutsByActivity.get(activity.hashCode());
            layout.addView(view);
            
            // reset native view
            currentNativeAd.showAt(width, height, animationType, duration, placement);

            // show it
            currentNativeAd.getView().setVisibility(View.VISIBLE);
            nativeShown = true;
            if (AdConfigManager.getInstance().bannerNativeMutex == 1) {
                BannerManager.getInstance().hideBanner(activity);
            }
        }

        // Preloads the next native ad after every attempt that passed the checks above.
        getInstance().requestNative();
    }
    
    /**
     * Load the native instance for external usage.
     * @param placement the given placement
     * @return the native ad controller, or null if none is available
     */
    public AbstractAdController loadNative(String placement) {
        // Returns null when the gate blocks or no placement matches. On success it also becomes
        // the current ad, with its view detached so the caller can re-parent it.
        AbstractAdController controller = null;
        
        // check ad instance
        if (!CheckGate.check("native", placement, null)) {
            // load
            AdPlacement findedPlacement = AdManager
                    .getInstance().findPlacement("native", placement, true);
            if (findedPlacement != null) {
                currentNativeAd = com.sellevio.utils.ads.AdManager.nativeAds
                        .get(findedPlacement.name);
                removeCurrentView();
                controller = currentNativeAd;
            }
        }
        
        return controller;
    }
    
    /**
     * Resize native ad view to fit supplied width and height.
     * @param view the given view of ad
     * @param hostWidth host width
     * @param hostHeight host height
     */
    public void fitNativeView(View view, int hostWidth, int hostHeight) {
        // The native view is sized (320dp, 250dp) and scaled to fit the host.
        int width = (int) (AdSize.density * 320);
        // The view is laid out at 320x250dp and scaled to fit inside the host. Example: density 2
        // gives 640x500. A 1080x600 host is wider (1.8 vs 1.28), so scale = 600/500 = 1.2. Scaled
        // size is 768x600, inside the host. translationX = 220 and translationY = 50 centre the
        // unscaled box. A zero host size gives a float infinity or NaN, not an exception.
        int height = (int) (AdSize.density * 250);
        
        // update view size
        if (view.getLayoutParams() != null) {
            // Without layout params the size is left to the parent, but the scale still uses the
            // 320x250dp basis.
            LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
        }

        // calculate scale
        float scaleFactor = (width * 1F / height) < (hostWidth * 1F / hostHeight)
                ? (hostHeight * 1F / height) : (hostWidth * 1F / width);

        // adjust 1/2 vertical offset
        float offset = (float) ((height - hostHeight) / 2);

        // fit view
        ViewPositioner.setTranslationX(view, (float) -((width - hostWidth) / 2));
        // Both offsets use integer division before the cast, so an odd size difference loses half
        // a pixel.
        ViewPositioner.setTranslationY(view, -offset);
        ViewPositioner.setScaleX(view, scaleFactor);
        ViewPositioner.setScaleY(view, scaleFactor);
        ViewPositioner.setRotation(view, 0F);

        // request new view
        getInstance().requestNative();
    }
    
    /**
     * Request native ad.
     */
    public void requestNative() {
        // Preloads the native type in the pool. Called after every show and every fit.
        com.sellevio.utils.ads.AdManager.preloadType("native");
    }

    /**
     * Hides the current view on the activity's UI thread without detaching it, so showCurrent can
     * restore it. Any exception, including the ViewGroup cast, is only logged.
     */
    public void hideNative() {
        try {
            if (currentNativeAd != null) {
                ViewGroup view = (ViewGroup) currentNativeAd.getView();
                if (view != null) {
                    ActivityHolder.activity.runOnUiThread(new NativeHideTask(this, view));
                }
            }
        } catch (Exception e) {
            Logger.logWarning("hide native failed");
        }
    }

    /**
     * Close native ad.
     */
    public void closeNative() {
        // Notifies the holder, clears nativeShown and detaches the view. currentNativeAd itself is
        // kept.
        try {
            if (currentNativeAd != null) {
                AdsAgent.holder.onAdClosed(currentNativeAd.adData);
                
                // Special rule for mux on Native and Banner
                // 如果现在没有native但是有banner，重新展示banner广告
                // If there is no native but a banner, re-display banner ad
                nativeShown = false;
                // With bannerNativeMutex set to 1, closing a native ad brings the banner back.
                if (AdConfigManager.getInstance().bannerNativeMutex == 1) {
                    Logger.logAdEvent("NativeManager", "removeNative", currentNativeAd.adData.name, 
                            currentNativeAd.adData.type, currentNativeAd.adData.page, "show banner " +
                            "because banner_native_mutex = 1 and nativeShow = false");
                    BannerManager.getInstance().showBanner(null, 0);
                }
            }
            
            // remove view
            removeCurrentView();
        } catch (Exception bug) {
            Logger.logException(bug);
        }
    }
    
    /**
     * Remove current native ad view from parent container.
     */
    private void removeCurrentView() {
        // Detaches only; the controller stays current.
        if (currentNativeAd != null) {
            ViewGroup view = (ViewGroup) currentNativeAd.getView();
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
    
    /**
     * Check native ad availability.
     * @param placement the given placement
     * @return true if ad available, otherwise false
     */
    public boolean hasNative(String placement) {
        // Availability is checked only when AdsAgent.isPermitted returns false. A true result or
        // any exception yields false.
        boolean hasNative = false;

        try {
            // check gate
            if (!AdsAgent.isPermitted("native", placement)) {
                hasNative = com.sellevio.utils.ads.AdManager.hasNative(placement);
            }
        } catch (Exception bug) {
            Logger.logError("hasNative error", bug);
        }
        
        return hasNative;
    }
}
