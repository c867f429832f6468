// Stand-in for the DU ad platform SDK (com.duapps.ad): rewarded video callbacks.
package com.duapps.ad.video;

import com.duapps.ad.AdError;

public interface DuVideoAdListener {
    void onAdPlayable();

    void onAdError(AdError error);

    void onAdStart();

    void onAdEnd(boolean completed);

    void onAdClick();
}
