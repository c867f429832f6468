// Stand-in for the DU ad platform SDK (com.duapps.ad): one served native creative.
package com.duapps.ad.entity.strategy;

import android.view.View;

import com.duapps.ad.DuAdDataCallBack;

public interface NativeAd {
    void setMobulaAdListener(DuAdDataCallBack callBack);

    String getAdTitle();

    String getAdBody();

    String getAdIconUrl();

    String getAdCoverImageUrl();

    String getAdCallToAction();

    void registerViewForInteraction(View view);
}
