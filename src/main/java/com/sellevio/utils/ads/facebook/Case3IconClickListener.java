/*
 * Sets the controller's adClicked flag when the icon view is touched under ad style 3, and returns
 * false so normal touch handling continues.
 */
package com.sellevio.utils.ads.facebook;

import android.view.MotionEvent;
import android.view.View;

class Case3IconClickListener implements View.OnTouchListener
{
    final FacebookNativeAd controller;

    Case3IconClickListener(FacebookNativeAd controller)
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
