/*
 * Keeps one banner AdView per activity, keyed by the activity's hashCode. showBanner attaches that
 * view to the activity's content frame at a top or bottom gravity, or moves it there if already
 * attached. hideBanner only makes it invisible, and onDestroy detaches and forgets it. Showing is
 * blocked while a native ad is on screen if the config makes banner and native mutually exclusive.
 */
package com.sellevio.utils.ads.display;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellevio.utils.ads.AdManager;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.common.AdSize;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.view.AdView;
import com.sellevio.utils.plugin.ActivityHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * One banner AdView per activity, added to the activity's content frame when first shown.
 */
public final class BannerManager {
    private static final BannerManager instance = new BannerManager();
    /**
     * Static, so views survive across calls. An entry lives from onCreate, or the first
     * showBanner, until onDestroy for the same activity.
     */
    private static final Map<Integer, AdView> views = new HashMap<>();
    /**
     * Used to restore placement when showBanner is called without an activity.
     */
    private int lastGravity = Gravity.BOTTOM;

    public static BannerManager getInstance() {
        return instance;
    }

    public static void onCreate(Activity activity) {
        // Calling this more than once for the same activity keeps the first view.
        if (!views.containsKey(activity.hashCode())) {
            views.put(activity.hashCode(), new AdView(activity));
        }
    }

    public static void onDestroy(Activity activity) {
        AdView view = views.remove(activity.hashCode());
        // The view is detached before being dropped, so the content frame keeps no stale banner.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean hasBanner() {
        // True only when AdsAgent.isPermitted("banner", null) returns false and the ads AdManager
        // reports a banner.
        return !AdsAgent.isPermitted("banner", null) && AdManager.hasBanner();
    }

    /** (null, 0) shows the banner again where it was last shown. */
    public void showBanner(Activity activity, int gravity) {
        if (activity == null) {
            activity = ActivityHolder.activity;
            // lastGravity replaces gravity 0 only when the activity was also null; a real activity
            // with gravity 0 keeps 0.
            if (gravity == 0) {
                gravity = lastGravity;
            }
        }
        // Nothing is shown when no activity is known, or when bannerNativeMutex is 1 and
        // NativeManager.nativeShown is set.
        if (activity == null || (AdConfigManager.getInstance().bannerNativeMutex == 1 && NativeManager.nativeShown)) {
            return;
        }
        // Saved before showing, so a later showBanner(null, 0) reuses it.
        lastGravity = gravity;
        // Makes sure the activity has a view, so the get below is never null.
        onCreate(activity);
        AdView view = views.get(activity.hashCode());
        view.setBannerGravity(gravity);
        if (view.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // Horizontal centering is always added. Example: Gravity.BOTTOM places the banner
            // bottom-centred.
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        } else {
            // Already attached: only the gravity changes, and the view is not added a second time.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.gravity = gravity | Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(lp);
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hideBanner(Context context) {
        AdView view = context == null ? null : views.get(context.hashCode());
        if (view != null) {
            // INVISIBLE keeps the view attached and holding its layout space, so the next
            // showBanner only updates gravity. A context that is not a registered activity finds
            // no view, and nothing happens.
            view.setVisibility(View.INVISIBLE);
        }
    }

    /** A new, unattached banner view sized 320x50 dp, for an app's own container. */
    public AdView getAdView(Context context) {
        AdView view = new AdView(context);
        // Example: at density 2 this is 640x100 px. The view is not stored in views, so hideBanner
        // and onDestroy do not manage it.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (320 * AdSize.density), (int) (50 * AdSize.density)));
        return view;
    }
}
