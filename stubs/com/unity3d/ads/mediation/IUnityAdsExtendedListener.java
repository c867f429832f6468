// Stand-in for Unity Ads 2.x (com.unity3d.ads): callbacks with clicks.
package com.unity3d.ads.mediation;

import com.unity3d.ads.IUnityAdsListener;

public interface IUnityAdsExtendedListener extends IUnityAdsListener {
    void onUnityAdsClick(String placementId);
}
