/*
 * Singleton facade over the adboost package. Event tracking goes to AdClickHandler, isEnabled
 * reads InterstitialAdManager.hasShowExit, and hasOffer asks SelfAgent.
 */
package com.sellevio.utils.ads;

import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.InterstitialAdManager;
import com.sellevio.utils.adboost.tracking.AdClickHandler;

public class AdBoostBridge {

    private static AdBoostBridge instance = new AdBoostBridge();

    private AdBoostBridge() {
    }

    /**
     * The instance is created eagerly when the class loads, so this normally returns that object
     * without building a new one.
     */
    public static AdBoostBridge getInstance() {
        if (instance == null) {
            instance = new AdBoostBridge();
        }
        return instance;
    }

    public void trackEvent(String event) {
        AdClickHandler.handle(event);
    }

    public boolean isEnabled() {
        return InterstitialAdManager.hasShowExit;
    }

    public boolean hasOffer() {
        return SelfAgent.hasOffer();
    }
}
