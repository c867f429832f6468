/*
 * Eagerly created singleton whose constructor starts loading offers through the same-named adapter
 * class in the ads package. The task type given to hasOffer, show and showTask goes straight to
 * that adapter. show opens the offer wall and showTask opens the offer detail, and any exception
 * is logged rather than thrown.
 */
package com.sellevio.utils.adboost;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.listener.AdListener2;
import com.sellevio.utils.plugin.PluginContext;

public class OfferAd {

	AdListener2 adListener;
	/**
	 * Fully qualified because the adapter shares the simple name OfferAd with this class.
	 */
	private com.sellevio.utils.adboost.ads.OfferAd offerAdapter = new com.sellevio.utils.adboost.ads.OfferAd();

	private static OfferAd offerAd = new OfferAd();

	public static OfferAd getInstance() {
		return offerAd;
	}
	
	public OfferAd() {
		loadAd();
	}
	
	public void setAdListener(AdListener2 adListener) {
		this.adListener = adListener;
	}
	
	public void loadAd() {
		offerAdapter.setListener(new OfferAdListener(this));
    	offerAdapter.load(PluginContext.context);
	}
	
	public boolean hasOffer(int taskType) {
		return com.sellevio.utils.adboost.ads.OfferAd.hasOffer(taskType);
	}
	
	public void show(int taskType) {
        try {
    		if (offerAdapter != null) {
    			offerAdapter.openOfferWall(taskType);
    		}
        } catch (Exception e) {
			Logger.logError("offer show e", e);
		}
	}
	
	public void showTask(int taskType) {
        try {
    		if (offerAdapter != null) {
    			offerAdapter.openOfferDetail(taskType);
    		}
        } catch (Exception e) {
			Logger.logError("offer showTask e", e);
		}
	}

    public void destroy() {
        try {
    		if (offerAdapter != null) {
    			offerAdapter.release();
    		}
        } catch (Exception e) {
			Logger.logError("offer destory e", e);
		}
    }
    
	public String getPlacementId() {
		return AdConfig2.OFFER_PLACEMENT_ID;
	}

}
