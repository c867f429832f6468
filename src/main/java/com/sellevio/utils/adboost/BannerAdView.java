/*
 * Wraps a BannerAdapter in a layout that pins content to the bottom centre. loadAd configures the
 * adapter with the chosen size and a fresh listener before loading, and showAd asks the adapter to
 * display.
 */
package com.sellevio.utils.adboost;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellevio.utils.adboost.ads.BannerAdapter;
import com.sellevio.utils.adboost.listener.AdListener2;

public class BannerAdView extends RelativeLayout {

	boolean isReady;
    View view;
    AdListener2 adListener;
    AdSize2 adSize = AdSize2.FLUID;
    
    private BannerAdapter bannerAdapter = new BannerAdapter();
    
	public BannerAdView(Context context) {
		super(context);
		
		setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL);
	}
	
	public void setAdListener(AdListener2 adListener){
        this.adListener = adListener;
    }

    public void setAdSize(AdSize2 adSize){
        this.adSize = adSize;
    }

    /**
     * Call setAdSize before this. Each call clears isReady and installs a new BannerViewListener
     * bound to this view.
     */
    public void loadAd(){
        isReady = false;
        
        bannerAdapter.setAdSize(adSize);
        bannerAdapter.setListener(new BannerViewListener(this));
        
        bannerAdapter.load(getContext());
    }
	
	public boolean isReady() {
		return isReady;
	}
	
	public void showAd(){
		if(bannerAdapter != null){
			bannerAdapter.show();
		}
	}
	
	public void destroy() {
		this.removeAllViews();
        this.view = null;
	}
	
	public String getPlacementId() {
		return AdConfig2.BANNER_PLACEMENT_ID;
	}

}
