// Stand-in for the Tapjoy SDK (com.tapjoy): a named placement. Content is served to a non-empty
// name while connected; showContent plays it through to its end at once.
package com.tapjoy;

import android.text.TextUtils;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean available;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void requestContent() {
        Tapjoy.post(() -> {
            if (!Tapjoy.isConnected()) {
                available = false;
                listener.onRequestFailure(this, new TJError(-1, "SDK not connected"));
                return;
            }
            available = !TextUtils.isEmpty(name);
            listener.onRequestSuccess(this);
            if (available) listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return available;
    }

    /**
     * Same as isContentAvailable here; the SDK reports ready only once content is fully cached.
     */
    public boolean isContentReady() {
        return available;
    }

    public void showContent() {
        if (!available) return;
        available = false;
        Tapjoy.post(() -> {
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
    }
}
