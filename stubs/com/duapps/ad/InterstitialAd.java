// Stand-in for the DU ad platform SDK (com.duapps.ad): DU's own interstitial for one pid. show()
// presents the loaded ad and the user dismisses it at once.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.base.DuAdNetwork;

public class InterstitialAd {
    private final int pid;
    private AbsInterstitialListener listener;
    private boolean ready;

    public InterstitialAd(Context context, int pid) {
        this.pid = pid;
    }

    public void setInterstitialListener(AbsInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            int code = DuAdNetwork.check(pid);
            ready = code == 0;
            if (listener == null) return;
            if (ready) listener.onAdReceive();
            else listener.onAdFail(code);
        });
    }

    public boolean isReadyToShow() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
