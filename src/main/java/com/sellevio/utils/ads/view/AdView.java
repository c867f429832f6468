/*
 * Shows a banner ad inside a RelativeLayout and replaces it on a timer. When the view is attached
 * or becomes visible, startRefresh creates a Handler and posts AdRefreshTask. That task calls
 * canLoadAd: on false it clears the view, and on true it calls loadNextAd and reposts itself after
 * the configured interval. Detaching or hiding removes the task and drops the handler. loadNextAd
 * picks a banner placement, takes the ready adapter's view and sizes this layout through
 * layoutBanner, then posts BannerAddTask to make that view the only child. The handler,
 * refreshInterval and bannerView fields are package-private so those tasks can use them.
 */
package com.sellevio.utils.ads.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sellevio.utils.common.CheckGate;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.common.ViewPositioner;
import com.sellevio.utils.ads.AdManager;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.adapter.AdFeatureSwitch;
import com.sellevio.utils.ads.adapter.BannerAdapter;
import com.sellevio.utils.ads.adapter.heyzap.HeyzapBanner;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.model.AdPlacement;
import com.sellevio.utils.plugin.ActivityHolder;

public class AdView extends RelativeLayout {

    private AdPlacement bannerModel;
    /**
     * Null while refreshing is stopped. startRefresh and stopRefresh use null as the on/off flag,
     * so repeated attach and visibility callbacks start only one refresh chain.
     */
    Handler handler;
    /**
     * A single task instance is reused so that removeCallbacks in stopRefresh can match every
     * pending post of it.
     */
    private Runnable refreshTask = new AdRefreshTask(this);
    /**
     * Delay in milliseconds. AdRefreshTask overwrites it after each load with the configured
     * banner refresh seconds times 1000, e.g. 30 seconds gives 30000.
     */
    int refreshInterval = 5000;
    private BannerAdapter banner;
    private int bannerGravity;
    private int bannerHeight;
    /**
     * The view BannerAddTask will add. loadNextAd sets it before posting that task, because the
     * task reads it only when it runs.
     */
    View bannerView;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children are placed at the bottom centre of this layout.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }


    /**
     * Read only by layoutBanner. Only Gravity.BOTTOM and Gravity.TOP lead to a sideways placement;
     * other values are just combined with CENTER_HORIZONTAL.
     */
    public void setBannerGravity(int gravity) {
        bannerGravity = gravity;
    }

    /**
     * Height in pixels chosen by the last layoutBanner call; zero before the first one.
     */
    public int getBannerHeight() {
        return bannerHeight;
    }

    // scales the view so that it covers the target size and shifts it by half the size difference
    public void scaleToFit(int targetWidth, int targetHeight) {
        // Reads the size from the layout params, so they must hold real pixel values such as those
        // layoutBanner writes. MATCH_PARENT or WRAP_CONTENT would be read as negative numbers.
        ViewGroup.LayoutParams lp = getLayoutParams();
        int selfHeight = lp.height;
        int selfWidth = lp.width;
        float originAspect = selfWidth * 1.0f / (selfHeight * 1.0f);
        float targetAspect = targetWidth * 1.0f / (targetHeight * 1.0f);
        float scale;
        // Trace: a 320x50 view fitted to 160x50 has aspects 6.4 and 3.2, so the else branch runs
        // and scale is 160/320 = 0.5.
        if (originAspect < targetAspect) {
            scale = targetHeight * 1.0f / (selfHeight * 1.0f);
        } else {
            scale = targetWidth * 1.0f / (selfWidth * 1.0f);
        }
        float targetYPivot = (selfHeight - targetHeight) / 2;
        ViewPositioner.setTranslationX(this, -(float) ((selfWidth - targetWidth) / 2));
        ViewPositioner.setTranslationY(this, -targetYPivot);
        ViewPositioner.setScaleX(this, scale);
        ViewPositioner.setScaleY(this, scale);
        // Resets rotation so a sideways turn set earlier by layoutBanner does not remain.
        ViewPositioner.setRotation(this, 0);
    }

    public BannerAdapter getBanner() {
        return banner;
    }

    /**
     * Called from loadNextAd before the add task is posted. It sets this view's size from the
     * banner style and the AdSize values, and turns the view sideways when
     * AdGlobals.interstitialCount is 3 or 5.
     */
    private void layoutBanner(View targetView) {
        int newWidth, newHeight;
        // Style 0 is a fixed 320x50 dp box, e.g. 640x100 pixels at density 2. Other styles take
        // the screen width, or the screen height when turned sideways, plus the banner's own
        // measured height.
        if (AdConfigManager.getInstance().bannerStyle == 0) {
            newWidth = (int) (320 * com.sellevio.utils.ads.common.AdSize.density);
            newHeight = (int) (50 * com.sellevio.utils.ads.common.AdSize.density);
        } else {
            if (AdGlobals.interstitialCount == 0) {
                newWidth = com.sellevio.utils.ads.common.AdSize.getWidthPixels();
            } else {
                newWidth = com.sellevio.utils.ads.common.AdSize.getHeightPixels();
            }
            // An UNSPECIFIED spec lets the banner report its natural height with no limit from a
            // parent.
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            targetView.measure(unspecified, unspecified);
            newHeight = targetView.getMeasuredHeight();
        }


        // The cast expects this view to sit in a FrameLayout. New params are created only when
        // none are set yet.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(newWidth, newHeight);
        }

        lp.width = newWidth;
        lp.height = newHeight;
        setLayoutParams(lp);

        bannerHeight = newHeight;
        if (AdGlobals.interstitialCount == 0) {
            lp.gravity = bannerGravity | Gravity.CENTER_HORIZONTAL;
        } else {
            // the banner is turned sideways and moved to the chosen screen edge
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Value 3 turns the view by 90 degrees and 5 by -90. Each moves it down by half the
            // screen height minus half the banner height, and sideways by the matching half-width
            // amount. Example: on a 1080x1920 screen with a 100-pixel banner, Y is 910 and X is
            // 490 or -490.
            if (AdGlobals.interstitialCount == 3) {
                if (bannerGravity == Gravity.BOTTOM) {
                    ViewPositioner.setTranslationY(this, com.sellevio.utils.ads.common.AdSize.getHeightPixels() / 2 - bannerHeight / 2);
                    ViewPositioner.setRotation(this, 90);
                    ViewPositioner.setTranslationX(this, -(com.sellevio.utils.ads.common.AdSize.getWidthPixels() / 2 - bannerHeight / 2));
                } else if (bannerGravity == Gravity.TOP) {
                    ViewPositioner.setTranslationY(this, com.sellevio.utils.ads.common.AdSize.getHeightPixels() / 2 - bannerHeight / 2);
                    ViewPositioner.setRotation(this, 90);
                    ViewPositioner.setTranslationX(this, com.sellevio.utils.ads.common.AdSize.getWidthPixels() / 2 - bannerHeight / 2);
                }
            } else if (AdGlobals.interstitialCount == 5) {
                if (bannerGravity == Gravity.BOTTOM) {
                    ViewPositioner.setTranslationY(this, com.sellevio.utils.ads.common.AdSize.getHeightPixels() / 2 - bannerHeight / 2);
                    ViewPositioner.setRotation(this, -90);
                    ViewPositioner.setTranslationX(this, com.sellevio.utils.ads.common.AdSize.getWidthPixels() / 2 - bannerHeight / 2);
                } else if (bannerGravity == Gravity.TOP) {
                    ViewPositioner.setTranslationY(this, com.sellevio.utils.ads.common.AdSize.getHeightPixels() / 2 - bannerHeight / 2);
                    ViewPositioner.setRotation(this, -90);
                    ViewPositioner.setTranslationX(this, -(com.sellevio.utils.ads.common.AdSize.getWidthPixels() / 2 - bannerHeight / 2));
                }
            }
        }
    }

    /**
     * Every path that does not throw ends with preloadType("banner"). A placement that is missing
     * or not ready only preloads, and a ready adapter with no view preloads and returns early.
     */
    public void loadNextAd() {
        try {
            bannerModel = com.sellevio.utils.ads.common.AdManager.getInstance().findPlacement("banner", null, true);
            if (bannerModel != null) {
                banner = AdManager.bannerAds.get(bannerModel.name);
                if (banner != null && banner.isReady()) {
                    View targetView = banner.getView();
                    if (targetView == null) {
                        AdManager.preloadType("banner");
                        return;
                    }
                    // The placement's name is replaced by the adapter's ad name before it is
                    // reported as loaded and shown.
                    bannerModel.name = banner.getAdName();
                    AdsAgent.holder.onAdLoaded(bannerModel);
                    layoutBanner(targetView);

                    // Posts the add task only when this banner is not already the first child, so
                    // a refresh that returns the same view does not re-add it.
                    if (getChildCount() == 0 || getChildAt(0) != targetView) {
                        bannerView = targetView;
                        ActivityHolder.handler.post(new BannerAddTask(this));
                    }
                    AdsAgent.holder.onAdShow(bannerModel);
                    if (AdFeatureSwitch.isEnabled("heyzap")) {
                        HeyzapBanner.getInstance().show();
                    }
                }
            }
            AdManager.preloadType("banner");
        } catch (Exception e) {
            // Any exception ends this load with a log entry. AdRefreshTask still reposts itself
            // afterwards.
            Logger.error("AdView loadNextAd e", e);
        }
    }

    final boolean canLoadAd() {
        // True only when CheckGate.check and AdsAgent.isPermitted both return false for banner and
        // AdManager.hasBanner is true. Otherwise AdRefreshTask clears the view and checks again 5
        // seconds later.
        return !CheckGate.check("banner", null, null)
                && !AdsAgent.isPermitted("banner", null)
                && AdManager.hasBanner();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRefresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRefresh();
    }

    @Override
    protected void onVisibilityChanged(final View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any non-visible state stops refreshing. Becoming visible again loads at once, because
        // startRefresh posts the task with no delay.
        if (visibility == View.VISIBLE) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    private void stopRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            // Clearing the handler lets the next startRefresh create a new one and begin a new
            // chain.
            handler = null;
        }
    }

    private void startRefresh() {
        if (handler == null) {
            // new Handler() binds to the calling thread's looper, which is the UI thread for these
            // view callbacks.
            handler = new Handler();
            handler.post(refreshTask);
        }
    }
}
