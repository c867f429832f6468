/*
 * Singleton wrapping one ExitAdLoader. Construction registers an InterstitialManagerListener and
 * sets the loader's context from PluginContext. show() displays the exit ad and only logs errors,
 * and the ExitListener set beforehand receives the loader's events.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.ads.ExitAdLoader;
import com.sellevio.utils.adboost.listener.ExitListener;
import com.sellevio.utils.plugin.PluginContext;

public class InterstitialAdManager {
    /**
     * SelfAgent.showExit posts nothing while this is true.
     */
    public static boolean hasShowExit = false;
    /**
     * Built when the class is first used, and init reads PluginContext.context at that moment, so
     * a context assigned later is not handed to the loader.
     */
    private static InterstitialAdManager instance = new InterstitialAdManager();
    ExitListener exitListener;
    private ExitAdLoader exitAd = new ExitAdLoader();

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public InterstitialAdManager() {
        this.init();
    }


    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void show() {
        try {
            if (this.exitAd != null) {
                this.exitAd.show();
            }
        } catch (Exception ex) {
            Logger.logError("Interstitial show e", ex);
        }
    }


    public void init() {

        this.exitAd.addCallback(new InterstitialManagerListener(this));
        exitAd.setContext(PluginContext.context);
    }


}
