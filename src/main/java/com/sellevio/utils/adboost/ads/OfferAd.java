/*
 * Checks whether offers are cached. If they are, it registers an OfferAdReceiver and reports the
 * ad as loaded. It can then launch AdActivity as an offer wall or as an offer detail screen. The
 * random uniqueId is passed both to the receiver and to each launched screen, and release
 * unregisters the receiver. load must run before the open methods, because they use the context it
 * stores.
 */
package com.sellevio.utils.adboost.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sellevio.utils.adboost.AdActivity;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.AdError;
import com.sellevio.utils.adboost.model.AdDataCache;
import com.sellevio.utils.adboost.model.SelfAdData;
import com.sellevio.utils.adboost.receiver.OfferAdReceiver;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.PluginSettings;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class OfferAd implements AdLoader {

	private Context context;
	private AdCallback listener;

	/**
	 * Generated once per instance and handed to both the receiver and every launched activity so
	 * the two can be paired.
	 */
	private String uniqueId = UUID.randomUUID().toString();
	
	private OfferAdReceiver receiver = null;
	
	/**
	 * True only when a file exists at the path in AdConfig3.userId and the offer list for taskType
	 * is non-empty; any exception yields false.
	 */
	public static boolean hasOffer(int taskType) {
		boolean hasOffer = false;
		try {
			File file = new File(AdConfig3.userId);
			if (file.exists()){
				List<SelfAdData> list = AdDataCache.getOfferList(taskType);
				hasOffer = (list!=null && list.size() > 0);
			}
		} catch (Exception e) {
			Logger.logError("hasOffer error", e);
		}
		return hasOffer;
	}

	public void setListener(AdCallback listener) {
		this.listener = listener;
	}

	public void load(Context ctx) {
		this.context = ctx;
		
		if (!PluginSettings.netEnabled) {
			if (listener != null) {
				listener.onAdError(this, AdError.NETWORK_ERROR);
			}
			return;
		}
		
		// load always checks task type 0, whatever type is later passed to the open methods.
		if (!hasOffer(0)) {
			if (listener != null) {
				listener.onAdError(this, AdError.NO_FILL);
			}
		} else {
			// The receiver is created once and reused on later loads, while register is called on
			// each successful load.
			if(receiver == null) {
				receiver = new OfferAdReceiver(ctx, uniqueId, this, listener);
			}
			receiver.register();
			if (listener != null) {
				listener.onAdLoaded(this);
			}
		}

	}

	/**
	 * launch offer wall activity
	 */
	public void openOfferWall(int taskType) {
		Intent intent = new Intent(context, AdActivity.class);
		intent.putExtra("unique_id", uniqueId);
		intent.putExtra("view_type", AdActivity.AdType.OFFER);
		intent.putExtra("ad_task_type", taskType);

		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	public void openOfferDetail(int taskType) {
		Intent intent = new Intent(context, AdActivity.class);
		intent.putExtra("unique_id", uniqueId);
		intent.putExtra("view_type", AdActivity.AdType.OFFER_DETAIL);
		intent.putExtra("ad_task_type", taskType);

		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	/**
	 * Unregisters and drops the receiver, so a later load builds a fresh one.
	 */
	public void release() {
		if (receiver != null) {
			receiver.unregister();
			receiver = null;
		}
	}

}
