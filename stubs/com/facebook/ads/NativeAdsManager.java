// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): loads a pool of native ads
// for one placement and hands them out in turn.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.count = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        Sdk.post(() -> {
            ads.clear();
            next = 0;
            if (Sdk.isPlacementId(placementId)) {
                // Always yields exactly count ads; Facebook's own manager may deliver fewer.
                for (int i = 0; i < count; i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.setLoaded();
                    ads.add(ad);
                }
                if (listener != null) listener.onAdsLoaded();
            } else if (listener != null) {
                listener.onAdError(Sdk.noFill(placementId));
            }
        });
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) return null;
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
