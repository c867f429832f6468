/*
 * Hides a native ad container by setting it GONE; NativeManager.hideNative runs it through
 * runOnUiThread because views must be changed on the UI thread.
 */
package com.sellevio.utils.ads.display;

import android.view.View;
import android.view.ViewGroup;

class NativeHideTask implements Runnable {
    final NativeManager owner;
    final ViewGroup group;
    
    NativeHideTask(NativeManager owner, ViewGroup group) {
        this.owner = owner;
        this.group = group;
    }
    
    @Override
    public void run() {
        group.setVisibility(View.GONE);         
    }
}
