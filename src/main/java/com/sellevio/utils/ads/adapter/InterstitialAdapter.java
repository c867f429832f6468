package com.sellevio.utils.ads.adapter;

public abstract class InterstitialAdapter extends AdUnit {
    public boolean closed;

    public boolean isReady(String placement) {
        return isReady();
    }
}
