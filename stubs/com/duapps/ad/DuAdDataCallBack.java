// Stand-in for the DU ad platform SDK (com.duapps.ad): callbacks of one served native creative.
package com.duapps.ad;

import com.duapps.ad.entity.strategy.NativeAd;

public interface DuAdDataCallBack {
    void onAdLoaded(NativeAd ad);

    void onAdError(AdError error);

    void onAdClick();
}
