// Stand-in for the DU ad platform SDK (com.duapps.ad): a native ad unit for one pid. A load fills
// a one-ad cache; getCacheAd() takes the ad out of it. Served creatives name their pid and carry
// no images. Answers come later on the main thread.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.entity.strategy.NativeAd;

public class DuNativeAd {
    private final int pid;
    private DuAdListener listener;
    private boolean loaded;
    private DuNativeAd cached;
    private Creative source;
    private Creative served;

    /**
     * The context is ignored in this stub.
     */
    public DuNativeAd(Context context, int pid) {
        this.pid = pid;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Whether a load fills is decided locally by DuAdNetwork.check(pid), with no ad
            // request; the real unit fetches ads over the network.
            int code = DuAdNetwork.check(pid);
            loaded = code == 0;
            if (loaded) {
                cached = new DuNativeAd(null, pid);
                cached.source = new Creative(pid);
                cached.listener = listener;
                if (listener != null) listener.onAdLoaded(this);
            } else if (listener != null) {
                listener.onError(this, new AdError(code));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isHasCached() {
        return cached != null;
    }

    public DuNativeAd getCacheAd() {
        DuNativeAd ad = cached;
        cached = null;
        if (ad != null) served = ad.source;
        return ad;
    }

    public NativeAd getRealSource() {
        return source;
    }

    /** Clicks on the view are told to the ad last taken from the cache, and to this unit's listener. */
    public void registerViewForInteraction(View view) {
        Creative ad = served;
        view.setOnClickListener(v -> {
            if (ad != null && ad.callBack != null) ad.callBack.onAdClick();
            if (listener != null) listener.onClick(this);
        });
    }

    static final class Creative implements NativeAd {
        private final int pid;
        private DuAdDataCallBack callBack;

        Creative(int pid) {
            this.pid = pid;
        }

        public void setMobulaAdListener(DuAdDataCallBack callBack) {
            this.callBack = callBack;
        }

        public String getAdTitle() {
            return "Ad " + pid;
        }

        public String getAdBody() {
            return "Sponsored";
        }

        public String getAdIconUrl() {
            return null;
        }

        public String getAdCoverImageUrl() {
            return null;
        }

        public String getAdCallToAction() {
            return "Install";
        }

        public void registerViewForInteraction(View view) {
            view.setOnClickListener(v -> {
                if (callBack != null) callBack.onAdClick();
            });
        }
    }
}
