// Stand-in for the DU ad platform SDK (com.duapps.ad): a rewarded video for one pid. playAd()
// plays the loaded video through to its end at once.
package com.duapps.ad.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;
import com.duapps.ad.base.DuAdNetwork;

public class DuVideoAd {
    private final int pid;
    private DuVideoAdListener listener;
    private boolean playable;

    public DuVideoAd(Context context, int pid) {
        this.pid = pid;
    }

    public void setListener(DuVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            int code = DuAdNetwork.check(pid);
            playable = code == 0;
            if (listener == null) return;
            if (playable) listener.onAdPlayable();
            else listener.onAdError(new AdError(code));
        });
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd(Context context) {
        if (!playable) return;
        playable = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdStart();
            listener.onAdEnd(true);
        });
    }
}
