/*
 * Fills a host ViewGroup with an ad and runs from the host's post after NativeManager.postShow has
 * checked that the ad is ready. Mode 1 loads a native ad through NativeManager, fits it to the
 * host size, wraps it in a FrameLayout of that size and replaces the host's children. Mode 2 does
 * the same with the banner AdView, and other modes do nothing.
 */
package com.sellevio.utils.ads.display;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.adapter.AbstractAdController;
import com.sellevio.utils.ads.view.AdView;
import com.sellevio.utils.plugin.PluginContext;

final class NativeShowTask implements Runnable {
    final ViewGroup group;
    final int mode;
    final String placement;
    
    NativeShowTask(ViewGroup group, int mode, String placement) {
        this.group = group;
        this.mode = mode;
        this.placement = placement;
    }
    
    @Override
    public void run() {
        try {
            // Get group size
            int width = group.getWidth();
            int height = group.getHeight();

            if (mode == 1) {
                // Prepare nativeAd
                AbstractAdController ad = NativeManager.getInstance().loadNative(placement);
                
                if (ad != null) {
                    // Detach view from its parent
                    View view = ad.getView();
                    // A View can have only one parent, so it is detached before it goes into the
                    // new frame; otherwise addView would throw.
                    if (view != null && view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }

                    // Inform ad controller. Reset location and size.
                    ad.showAd(placement);
                    // fitNativeView scales and offsets the 320x250 dp view to fit inside the host,
                    // and it also starts preloading the next native ad.
                    NativeManager.getInstance().fitNativeView(view, width, height);

                    // (Re)create frame
                    if (view != null) {
                        // (Re)Add to frame and hostViewGroup
                        FrameLayout frame = new FrameLayout(PluginContext.context);
                        frame.setLayoutParams(new LayoutParams(width, height));
                        frame.addView(view);  
                        group.removeAllViews();
                        group.addView(frame);
                    }
                }
            } else if (mode == 2) {
                AdView adView = BannerManager.getInstance().getAdView(PluginContext.context);

                // (Re)create frame
                if (adView != null) {
                    // (Re)Add to frame and hostview
                    FrameLayout frame = new FrameLayout(PluginContext.context);
                    frame.setLayoutParams(new LayoutParams(width, height));
                    frame.addView(adView);
                    adView.scaleToFit(width, height);
                    group.removeAllViews();                    
                    group.addView(frame); 
                }
            }
        } catch (Exception bug) {
            // The exception is logged here instead of escaping the posted UI-thread task.
            Logger.logException(bug);
        }
    }
}
