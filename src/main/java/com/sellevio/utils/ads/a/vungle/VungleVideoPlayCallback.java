/*
 * Receives playback events for the video unit and forwards them only when the SDK's placement id
 * matches the unit's current placementId.
 */
package com.sellevio.utils.ads.a.vungle;

import com.sellevio.utils.common.Logger;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

class VungleVideoPlayCallback implements PlayAdCallback {
    final VungleVideoAd manager;

    VungleVideoPlayCallback(VungleVideoAd ad) {
        this.manager = ad;
    }

    @Override
    public void onAdStart(final String id)
    {
        if(id.equals(manager.placementId)) {
            // Called before playing an ad
            manager.listener.onAdShow(manager.adData);
        }
    }



    @Override
    public void onAdEnd(final String id, final boolean completed, final boolean isCTAClicked)
    {
        if(id.equals(manager.placementId)) {
            // The reward goes out only for a completed view, before any click and before the
            // close, which follows every end.
            if (completed) {
                manager.listener.onRewarded(manager.adData);
            }
            if (isCTAClicked) {
                manager.listener.onAdClicked(manager.adData);
            }
            manager.listener.onAdClosed(manager.adData);
        }
    }
    @Override
    public void onError(final String id, final Throwable throwable)//播放广告出错
    {
        // A cast failure is only logged; the error is still reported below when the id matches.
        try {
            VungleException vungleException = (VungleException) throwable;
            if (vungleException.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED) {
                VungleManager.getInstance().init();
            }
        }catch (ClassCastException e){
            Logger.debug(e.getMessage());
        }

        // Play errors are reported but don't reset the unit, so loading and placementId stay as
        // they were.
        if(manager.placementId.equals(id)) {
            manager.listener.onAdError(manager.adData, throwable.getMessage(), null);
        }
    }

}
