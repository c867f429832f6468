/*
 * Interstitial unit named "fbidding" that reuses all loading and showing from
 * FacebookInterstitial. Having its own singleton gives it an InterstitialAd and state separate
 * from the "facebook" unit.
 */
package com.sellevio.utils.ads.facebook;

/**
 * Facebook interstitial served through bidding: the same interstitial unit under the key "fbidding".
 */
public class FacebookBidding extends FacebookInterstitial
{
    private static FacebookBidding instance = new FacebookBidding();

    private FacebookBidding()
    {

    }

    public static FacebookBidding getInstance()
    {
        return instance;
    }

    @Override
    public String getAdName()
    {
        return "fbidding";
    }
}
