// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a rewarded video. show()
// plays the loaded video through to its end at once: impression, completion, close.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Sdk.post(() -> {
            loaded = Sdk.isPlacementId(placementId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, Sdk.noFill(placementId));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Sdk.post(() -> {
            if (listener == null) return;
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
