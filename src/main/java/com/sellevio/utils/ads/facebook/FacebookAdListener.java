/*
 * Receives Facebook SDK callbacks for one unit and passes them to that unit's listener, updating
 * the unit's loading, ready and load-time fields on the way. One instance is created per load or
 * per native ad, bound to the unit that made it.
 */
package com.sellevio.utils.ads.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.sellevio.utils.ads.adapter.AdUnit;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;

/**
 * Callbacks of a Facebook interstitial, banner or pooled native ad, reported on its unit.
 */
class FacebookAdListener implements InterstitialAdListener
{
    final AdUnit unit;

    FacebookAdListener(AdUnit unit)
    {
        this.unit = unit;
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // A failed load is reported twice, first as no fill and then as an error with the numeric
        // code as text. The unit's state is reset afterwards.
        unit.listener.onAdNoFound(unit.adData);
        unit.listener.onAdError(unit.adData, String.valueOf(adError.getErrorCode()), null);
        unit.resetState();
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // Clears loading and sets ready before notifying, so the listener sees a ready unit.
        unit.loading = false;
        unit.ready = true;
        unit.loadTime = System.currentTimeMillis();
        unit.listener.onAdLoadSucceeded(unit.adData, unit);
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        unit.listener.onAdClicked(unit.adData);
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
        unit.listener.onAdShow(unit.adData);
    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // The cast assumes only interstitial units get the dismissed callback. Setting closed and
        // clearing ready comes before the close event.
        unit.ready = false;
        ((InterstitialAdapter) unit).closed = true;
        unit.listener.onAdClosed(unit.adData);
    }
}
