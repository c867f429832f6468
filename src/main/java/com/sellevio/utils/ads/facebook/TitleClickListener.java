/*
 * Sets the controller's adClicked flag when the title view is touched under ad style 5, and
 * returns false so normal touch handling continues.
 */
package com.sellevio.utils.ads.facebook;

import android.view.MotionEvent;
import android.view.View;

class TitleClickListener implements View.OnTouchListener
{
    final FacebookNativeAd controller;

    TitleClickListener(FacebookNativeAd controller)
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
