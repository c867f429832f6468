/*
 * Sits on the root layout and lets a touch through only if an element listener set adClicked
 * first, clearing that flag; every other touch is consumed.
 */
package com.sellevio.utils.ads.facebook;

import android.view.MotionEvent;
import android.view.View;

class ClickSuppressTouchListener implements View.OnTouchListener
{
    final FacebookNativeAd controller;

    ClickSuppressTouchListener(FacebookNativeAd controller)
    {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (controller.adClicked)
        {
            controller.adClicked = false;
            return false;
        }

        return true;
    }
}
