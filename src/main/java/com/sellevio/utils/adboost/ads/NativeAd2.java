/*
 * Builds a native ad view from a cached self-promotion ad and hands it to an AdCallback. load
 * checks the network flag and the cache. renderAd then inflates the layout, picks a random large
 * image, fills the title, description, media and action button, and wires up click listeners. The
 * finished view is delivered through NativeAdDeliverTask on the ActivityHolder handler, so
 * onAdLoaded runs after renderAd returns. reportShow and handleClick read the adData and adImage
 * stored by renderAd, and setListener must be called before load for any callback to fire.
 */
package com.sellevio.utils.adboost.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellevio.utils.R;
import com.sellevio.utils.common.FileCache;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;
import com.sellevio.utils.adboost.model.AdConfigItem;
import com.sellevio.utils.adboost.model.AdConfigManager;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.model.SelfImageInfo;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import java.util.Random;

public class NativeAd2 implements AdLoader{
	

	/**
	 * Receives error, load and click callbacks; every use in this class checks it for null first,
	 * and delivery is only posted when it is set.
	 */
	AdCallback listener;
	/**
	 * Inflated ad root, read directly by NativeAdDeliverTask, which detaches it from any parent
	 * before delivery.
	 */
	View adView;
	
	/**
	 * Ad chosen by the last renderAd; while it is null, reportShow and handleClick do nothing.
	 */
	private SelfAdData adData;
	/**
	 * Large image picked at random for adData; its imgurl is copied into adData.res before
	 * display, show reporting and click reporting.
	 */
	private SelfImageInfo adImage;
	
	private Context context;
	
	/**
	 * load uses this to choose between rendering and failing with NO_FILL.
	 */
	public static boolean hasNativeAd() {
		return AdDataCache.hasAds(AdConfig2.NATIVE_PLACEMENT_ID);
	}

    public void setListener(AdCallback listener) {
		this.listener = listener;
	}

	public void load(Context ctx) {
		this.context = ctx;
		
		// With networking disabled, the load fails at once with NETWORK_ERROR and no view is
		// built.
		if (!PluginSettings.netEnabled) {
			if (listener != null) {
				listener.onAdError(this, AdError.NETWORK_ERROR);
			}
			return;
		}
		
		if (hasNativeAd()) {
			renderAd();
		} else {
			if (listener != null) {
				listener.onAdError(this, AdError.NO_FILL);
			}
		}
	}
	
	private void renderAd() {
		// -1 means no layout chosen yet; only the style "n1" is matched, and any other or missing
		// style falls back to the same layout below.
		int layout = -1;
		AdConfigItem item = AdConfigManager.getInstance().getItem("native");
		if (item != null) {
			switch(item.getStyle()) {
			case "n1":
				layout = R.layout.sellevio_native_1;
				break;
			}
		}
		
		if (layout == -1) {
			layout = R.layout.sellevio_native_1;
		}
		// Inflates through PluginContext.context rather than the caller's ctx, and with no parent
		// so the view can be attached anywhere later.
		LayoutInflater inflator = (LayoutInflater) PluginContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adView = inflator.inflate(layout, null);
        // Params are set by hand because inflating with a null root drops the layout root's own
        // layout params.
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(vlp);
        
        adData = AdDataCache.getSelfAd(AdConfig2.NATIVE_PLACEMENT_ID);
        boolean hasImage = false;
        if (adData != null) {
        	// "l" selects the large image of the ad
        	adImage = adData.getRandomImageByType("l");
        	if (adImage != null) {
        		hasImage = true;
        	}
        }
        
        // An ad without a large image counts as no fill; adView stays inflated but is never
        // delivered.
        if (!hasImage) {
			if (listener != null) {
				listener.onAdError(this, AdError.NO_FILL);
			}
        	return;
        }
        
        TextView titleView = (TextView) adView.findViewById(R.id.sellevio_adTitle);
        TextView descView = (TextView) adView.findViewById(R.id.sellevio_adDesc);
        ImageView mediaView = (ImageView) adView.findViewById(R.id.sellevio_adMedia);
        TextView actionView = (TextView) adView.findViewById(R.id.sellevio_adAction);
        
        // Each child view is optional, so a layout missing one of these ids still renders the
        // rest.
        if (titleView != null) {
        	titleView.setText(adData.title);
        }
        if (descView != null) {
        	descView.setText(adData.sdesc);
        }
        
        if (mediaView != null && adData != null && adImage != null) {
			adData.res = adImage.imgurl;
			
			// The path given to the cache is the image cache directory combined with imgurl by
			// PluginSettings.buildPath.
			FileCache.getInstance().display(PluginSettings.buildPath(PluginSettings.imageCacheDir, adImage.imgurl), mediaView);
		}
        
        if (actionView != null) {
            // nextInt(2) yields 0 or 1, giving an even chance for either button label.
            int i = new Random().nextInt(2);
            if(i == 0){
            	actionView.setText(R.string.sellevio_play_now);
            }else{
            	actionView.setText(R.string.sellevio_start_now);
            }
            actionView.setOnClickListener(new NativeAdClickListener(this));
            
            // The default green is kept unless the config gives a hex colour without the leading
            // '#'; for example "FF0000" becomes "#FF0000", while a malformed value throws, is
            // logged, and leaves the default.
            int actionBgColor = Color.parseColor("#4CBE99");
	        try {
	            if (!TextUtils.isEmpty(AdConfigManager.getInstance().actionColor)) {
	                actionBgColor = Color.parseColor("#" + AdConfigManager.getInstance().actionColor);
	            }
	        } catch (Exception e) {
	            Logger.logException(e);
	        }
	        actionView.setBackgroundColor(actionBgColor);
        }
        
        // Clicks on the whole card and clicks on the button both reach the same handleClick.
        adView.setOnClickListener(new NativeAdRootClickListener(this));
        
		// Posting makes onAdLoaded run on the handler's thread after renderAd has returned.
		if (listener != null) {
			ActivityHolder.handler.post(new NativeAdDeliverTask(this));
		}

	}
	
	/**
	 * renderAd does not call this, so a show is reported only when something invokes it; any
	 * exception is logged and swallowed.
	 */
	public void reportShow() {
		if (adData != null) {
			try {
				Logger.logEvent(AdConfig2.LOG_TAG, AdConfig2.NATIVE_PLACEMENT_ID, null, "show==>"+adData.pkgname);
				if (AdConfig3.dataAgentFound) {
					adData.res = adImage.imgurl;
					AdEventReporter.report(AdConfig2.NATIVE_PLACEMENT_ID, null, AdEventReporter.SHOW, adData);
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	/**
	 * Opens the ad target, notifies the listener, then reports the click when the data agent is
	 * present; an exception partway through is logged and skips the remaining steps.
	 */
	final void handleClick() {
		try {
			if (adData != null) {
				Logger.logEvent(AdConfig2.LOG_TAG, AdConfig2.NATIVE_PLACEMENT_ID, null, "click==>"+adData.pkgname);
				AdClickHandler.openAd(PluginContext.context, adData, AdConfig2.NATIVE_PLACEMENT_ID);
				if (listener != null) {
					listener.onAdClicked(this);
				}
				adData.res = adImage.imgurl;
				if (AdConfig3.dataAgentFound) {
					AdEventReporter.report(AdConfig2.NATIVE_PLACEMENT_ID, null, AdEventReporter.CLICK, adData);
				}
			}
		} catch (Exception e) {
			Logger.logError("adClick e", e);
		}
	}

}
