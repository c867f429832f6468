/*
 * Tapjoy rewarded-video unit kept as one shared instance. loadAd takes the app key and placement
 * name from the ad id, then either connects the SDK, after which TapjoyConnectCallback calls
 * loadVideo, or calls loadVideo directly when already connected. loadVideo creates the placement
 * once with placement and video callbacks, which set the loading and ready flags and forward
 * events to the listener, then requests content. showAd plays only when isReady passes.
 */
package com.sellevio.utils.ads.a.tapjoy;

import android.text.TextUtils;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.adapter.AbstractVideoAdController;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.ActivityHolder;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyVideoAd extends AbstractVideoAdController {
	private static TapjoyVideoAd instance = new TapjoyVideoAd();
	String placementName = "";
	private TJPlacement placement;
	String appKey = "";

	public static TapjoyVideoAd getInstance() {
		return instance;
	}

	private TapjoyVideoAd() {
		super();
	}

	@Override
	public boolean isReady() {
		// Ready needs three things: a placement created by loadVideo, a live SDK connection, and
		// the ready flag, which the placement callback sets once content is downloaded and clears
		// on show or dismiss.
		if (placement != null && Tapjoy.isConnected()) {
			return ready;
		} else {
			return false;
		}
	}

	@Override
	public void loadAd(AdData data) {
		// While a load is running and adData is already set, further calls return at once.
		if (loading && adData != null)
			return;
		super.loadAd(data);

		if (!shouldLoad()) {
			Logger.debug("TapjoyVideo loadAd checkId error --");
			return;
		}
		
		// adId holds "appKey||placementName"
		if (TextUtils.isEmpty(adData.adId)) {
			Logger.debug("TapjoyVideo adData.adId is empty --");
		}else{
			// Example: "abc||video" gives appKey "abc" and placementName "video"; an id without
			// "||" leaves both values as they were.
			String[] ids = adData.adId.split("\\|\\|");
			if (ids.length >= 2 ) {
				appKey = ids[0];
				placementName = ids[1];
			}
		}
		// Without both parts no connect or request can follow: the failure is reported and the unit freed.
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(placementName)) {
			resetState();
			listener.onAdError(adData, "TapjoyVideo adId is not appKey||placementName!", null);
			return;
		}
		if (!Tapjoy.isConnected()) {
			connect();
			listener.onAdInit(adData, adData.adId);
		} else {
			loadVideo();
		}
	}

	public void connect() {
		Logger.debug("TapjoyVideo initAd --");
		if(TextUtils.isEmpty(appKey) || TextUtils.isEmpty(placementName)){
			Logger.debug("TapjoyVideo tapjoyAppKey or placementName is empty --");
			return;
		}
		Tapjoy.setActivity(ActivityHolder.activity);
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		if (Logger.isEnabled()) {
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
		}else{
			connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
		}
		Tapjoy.connect(ActivityHolder.activity, appKey, connectFlags,
				new TapjoyConnectCallback(this));
	}

	final void loadVideo() {
		// The placement is created once and reused by later loads; if creating it throws, the
		// error is reported and no request is made.
		if (placement == null) {
			try {
				Logger.debug("TapjoyVideo loadVideo - Tapjoy.getPlacement --");
				placement = Tapjoy.getPlacement(placementName,
						new TapjoyPlacementCallback(this));
			} catch (Exception e) {
				listener.onAdError(adData,
						"TapjoyVideo create videoPlacement error!", e);
				return;
			}
			placement.setVideoListener(createVideoListener());
		}
		listener.onAdStartLoad(adData);
		try {
			placement.requestContent();
		} catch (Exception e) {
			listener.onAdError(adData, "TapjoyVideo load ad Error!", e);
		}
	}

	private TJPlacementVideoListener createVideoListener() {
		return new TapjoyVideoCallback(this);
	}

	@Override
	public void showAd(String page) {
		Logger.debug("TapjoyVideo showVideo");
		adData.page = page;
		try {
			if (isReady()) {
				placement.showContent();
			}
		} catch (Exception e) {
			listener.onAdError(adData, "show Video error!", e);
		}
	}

	@Override
	public String getAdName() {
		return "tapjoy";
	}

}
