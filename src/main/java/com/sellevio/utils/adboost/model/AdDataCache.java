/*
 * Keeps the self ads by type in a map that load replaces as a whole. Every read rebuilds a fresh
 * list that leaves out ads whose package is in PluginSettings.installedPackages, so results change
 * as apps get installed. Offer lookups filter that list by task type and placement; clickTask
 * opens the matching offer and reports the click.
 */
package com.sellevio.utils.adboost.model;

import android.text.TextUtils;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdConfig3;
import com.sellevio.utils.adboost.tracking.AdClickHandler;
import com.sellevio.utils.adboost.tracking.AdEventReporter;
import com.sellevio.utils.common.AdJsonConverter;
import com.sellevio.utils.common.FileCache;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The self ads of the app data, by type ("native", "banner", "icon", "interstitial", "more",
 * "offer", "push", "selfnative"). Apps already installed on the device are left out.
 */
public class AdDataCache {

	/**
	 * Volatile and never changed in place, so readers see either the old map or the new one
	 * complete.
	 */
	private static volatile Map<String, List<SelfAdData>> ads = new HashMap<String, List<SelfAdData>>();

	static void load(JSONObject section) {
		Map<String, List<SelfAdData>> loaded = new HashMap<String, List<SelfAdData>>();
		if (section != null) {
			for (Iterator<String> it = section.keys(); it.hasNext();) {
				String type = it.next();
				// A value that is not an array still creates an entry, holding an empty list.
				JSONArray array = section.optJSONArray(type);
				List<SelfAdData> list = new ArrayList<SelfAdData>();
				for (int i = 0; array != null && i < array.length(); i++) {
					try {
						SelfAdData ad = AdJsonConverter.fromJson(array.getJSONObject(i).toString(), SelfAdData.class);
						list.add(ad);
						// The pages and NativeAd2 read an ad's icon and images from the cache.
						FileCache.getInstance().cache(ad.iconurl);
						for (int j = 0; ad.images != null && j < ad.images.size(); j++) {
							FileCache.getInstance().cache(ad.images.get(j).imgurl);
						}
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
				loaded.put(type, list);
			}
		}
		ads = loaded;
	}

	/** Never null. */
	public static List<SelfAdData> getAdList(String type) {
		List<SelfAdData> result = new ArrayList<SelfAdData>();
		List<SelfAdData> list = type == null ? null : ads.get(type);
		if (list != null) {
			for (SelfAdData ad : list) {
				// Ads without a package name are always kept.
				if (ad.pkgname == null || !PluginSettings.installedPackages.contains(ad.pkgname)) {
					result.add(ad);
				}
			}
		}
		return result;
	}

	public static boolean hasAds(String type) {
		return !getAdList(type).isEmpty();
	}

	/** One ad of the type, or null. */
	public static SelfAdData getSelfAd(String type) {
		List<SelfAdData> list = getAdList(type);
		// Each call draws uniformly, so repeated calls can return the same ad.
		return list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
	}

	/** Up to limit "selfnative" ads; a tag keeps the ads whose page is that tag. */
	public static List<SelfAdData> getSelfAds(String tag, int limit) {
		List<SelfAdData> result = new ArrayList<SelfAdData>();
		for (SelfAdData ad : getAdList(AdConfig2.SELF_NATIVE)) {
			// A limit of 0 or less gives an empty list; a null tag accepts every page.
			if (result.size() < limit && (tag == null || tag.equals(ad.page))) {
				result.add(ad);
			}
		}
		return result;
	}

	/** The offers of a task type (0: all); never null. */
	public static List<SelfAdData> getOfferList(int taskType) {
		List<SelfAdData> result = new ArrayList<SelfAdData>();
		for (SelfAdData ad : getAdList(AdConfig2.OFFER_PLACEMENT_ID)) {
			// Task type 0 matches every offer; any other value must equal the ad's tasktype
			// exactly.
			if (taskType == 0 || ad.tasktype == taskType) {
				result.add(ad);
			}
		}
		return result;
	}

	public static SelfAdData getTask(int taskType) {
		List<SelfAdData> list = getOfferList(taskType);
		return list.isEmpty() ? null : list.get(0);
	}

	public static boolean hasFollowTask() {
		// True when any offer of task type 2 is cached and not installed.
		return !getOfferList(2).isEmpty();
	}

	public static boolean hasTaskData(String placement) {
		return findTask(placement, 0) != null;
	}

	/** Opens the placement's task (of the given task type, 0: any) and reports the click. */
	public static void clickTask(String placement, int adType) {
		// The adType argument is used as the task type filter.
		SelfAdData task = findTask(placement, adType);
		if (task != null) {
			// The start time is stamped on the shared cached object before the ad is opened.
			task.taskStartTime = System.currentTimeMillis();
			AdClickHandler.openAd(PluginContext.context, task, AdConfig2.OFFER_PLACEMENT_ID);
			if (AdConfig3.dataAgentFound) {
				AdEventReporter.report(AdConfig2.OFFER_PLACEMENT_ID, placement, AdEventReporter.CLICK, task);
			}
		}
	}

	private static SelfAdData findTask(String placement, int taskType) {
		for (SelfAdData ad : getOfferList(taskType)) {
			// A null or empty placement never matches, so such lookups always return null.
			if (!TextUtils.isEmpty(placement) && placement.equals(ad.placement)) {
				return ad;
			}
		}
		return null;
	}
}
