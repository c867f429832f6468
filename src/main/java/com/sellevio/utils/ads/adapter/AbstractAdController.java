/*
 * Base for native units that draw into a lazily created RelativeLayout container. container()
 * makes it once PluginContext.context exists, with a default size. showAt then sets the real
 * position and size before showing the ad.
 */
package com.sellevio.utils.ads.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginContext;

/**
 * Native unit: the ad is rendered into adContainer, which NativeManager places in its overlay.
 */
public abstract class AbstractAdController extends AdUnit {
    protected ViewGroup adContainer;
    protected int adWidth;
    protected int adHeight;

    /**
     * The container is made here, at load time and on getView, because the context may not be set
     * yet when the singleton is built.
     */
    public AbstractAdController() {
        container();
    }

    @Override
    public void loadAd(AdData data) {
        super.loadAd(data);
        container();
    }

    @Override
    public View getView() {
        return container();
    }

    /**
     * Created only once, with a default of 320 x 250 dp in pixels. For example, density 2 gives
     * 640 x 500. It stays null while no context is set.
     */
    private ViewGroup container() {
        if (adContainer == null && PluginContext.context != null) {
            float density = PluginContext.context.getResources().getDisplayMetrics().density;
            adWidth = (int) (320 * density);
            adHeight = (int) (250 * density);
            adContainer = new RelativeLayout(PluginContext.context);
        }
        return adContainer;
    }

    /** Places the container at (x, y) with size width x height in the overlay, then shows the ad. */
    public void showAt(int x, int y, int width, int height, String page) {
        container();
        // The given size replaces the default size.
        adWidth = width;
        adHeight = height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        adContainer.setLayoutParams(params);
        // The overlay's gravity would move it down; it keeps to its margins.
        if (adContainer.getParent() instanceof RelativeLayout) {
            // setIgnoreGravity works by view id, so a fresh id is given to the container each time
            // it is placed.
            adContainer.setId(View.generateViewId());
            ((RelativeLayout) adContainer.getParent()).setIgnoreGravity(adContainer.getId());
        }
        showAd(page);
    }
}
