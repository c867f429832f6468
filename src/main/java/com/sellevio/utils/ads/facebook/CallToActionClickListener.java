/*
 * Sets the controller's adClicked flag when the call-to-action view is touched under ad style 4,
 * and returns false so normal touch handling continues.
 */
package com.sellevio.utils.ads.facebook;

import android.view.MotionEvent;
import android.view.View;

class CallToActionClickListener implements View.OnTouchListener
{
    final FacebookNativeAd controller;

    CallToActionClickListener(FacebookNativeAd controller)
    {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        controller.adClicked = true;
        return false;
    }
}
