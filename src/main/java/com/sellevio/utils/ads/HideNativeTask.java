/*
 * Runnable from AdsAgent.hideNative, run on the UI thread. It closes the native ad and logs any
 * exception instead of throwing it.
 */
package com.sellevio.utils.ads;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.display.NativeManager;

final class HideNativeTask implements Runnable {

    @Override
    public void run() {
        try {
            NativeManager.getInstance().closeNative();
        } catch (Exception e) {
            Logger.error("AdsAgent hideNative error", e);
        }
    }
}
