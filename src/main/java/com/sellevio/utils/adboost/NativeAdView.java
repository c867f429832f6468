/*
 * Hosts a native ad at a 320 by 250 dp design size, backed by NativeAd2. loadAd clears isReady and
 * starts a load with a NativeAdListener bound to this view. showAd reports the show to the
 * adapter, while the listener's onAdShow is driven by window visibility.
 */
package com.sellevio.utils.adboost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevio.utils.common.AppUtils;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.ads.NativeAd2;
import com.sellevio.utils.adboost.listener.AdListener2;

public class NativeAdView extends RelativeLayout {

    
    boolean isReady;
    AdListener2 adListener;
    
    private NativeAd2 nativeAdapter = new NativeAd2();

    private int designWidth;
    private int designHeight;
    
	public NativeAdView(Context context){
        super(context);
        
        designWidth = AppUtils.dpToPx(context, 320);
		designHeight = AppUtils.dpToPx(context, 250);
		
        setLayoutParams(new ViewGroup.LayoutParams(designWidth, designHeight));
    }

    
    public void setAdListener(AdListener2 adListener){
        this.adListener = adListener;
    }

    public void loadAd(){
        isReady = false;
        
        nativeAdapter.setListener(new NativeAdListener(this));
        nativeAdapter.load(getContext());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Fires onAdShow every time the window becomes visible, so one ad can report several
        // shows. A listener that throws is logged and does not break this callback.
        if (visibility == View.VISIBLE) {
            try {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            } catch (Exception e) {
				Logger.logError(e);
			}
        }
    }
    
	public boolean isReady() {
		// Ready only while the flag is set and NativeAd2 still reports an ad.
		return isReady && NativeAd2.hasNativeAd();
	}
	
	public void showAd(){
		if(nativeAdapter != null){
			nativeAdapter.reportShow();
		}
	}

    public void destroy() {
    }

	public String getPlacementId() {
		return AdConfig2.NATIVE_PLACEMENT_ID;
	}
    
}
