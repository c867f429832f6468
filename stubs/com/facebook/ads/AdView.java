// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a banner view. Clicks on it
// are reported as ad clicks.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * A loaded banner adds no creative to this view, unlike the SDK.
     */
    public void loadAd() {
        Sdk.post(() -> {
            if (listener == null) return;
            if (Sdk.isPlacementId(placementId)) listener.onAdLoaded(this);
            else listener.onError(this, Sdk.noFill(placementId));
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
