// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an interstitial. show()
// displays the loaded ad and the user dismisses it at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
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
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
