/*
 * Consumes every touch on the ad tag label by returning true, so those touches never reach the ad
 * layout's own touch handling.
 */
package com.sellevio.utils.ads.facebook;

import android.view.MotionEvent;
import android.view.View;

class AdTagTouchBlocker implements View.OnTouchListener
{
    final FacebookNativeAd controller;

    AdTagTouchBlocker(FacebookNativeAd controller)
    {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
