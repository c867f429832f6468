// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a native ad.
// A loaded ad's texts name its placement; it carries no images.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;

public class NativeAd implements Ad {
    final String placementId;
    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Flags are ignored here; the SDK uses them to pre-cache media.
     */
    public void loadAd(EnumSet<MediaCacheFlag> flags) {
        Sdk.post(() -> {
            loaded = Sdk.isPlacementId(placementId);
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, Sdk.noFill(placementId));
        });
    }

    void setLoaded() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdTitle() {
        return loaded ? "Ad " + placementId : null;
    }

    public String getAdSubtitle() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    /**
     * Always null here, where the SDK gives a loaded ad's icon.
     */
    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    /** Clicks on the view are reported as ad clicks; the first registration logs an impression. */
    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(this);
        });
        if (listener != null) Sdk.post(() -> listener.onLoggingImpression(this));
    }

    /**
     * Clears rather than downloads here.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null && view != null) view.setImageDrawable(null);
    }

    public static class Image {
    }

    public enum MediaCacheFlag {
        NONE, ICON, IMAGE, VIDEO;
        public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
    }
}
