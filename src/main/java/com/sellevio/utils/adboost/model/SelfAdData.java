/*
 * Plain data holder for one self ad, filled from the app data and turned back into JSON for pages
 * and statistics. Its only logic picks a random image of a given type.
 */
package com.sellevio.utils.adboost.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One self ad as the app data lists it; the public fields are also the JSON keys the pages read.
 */
public class SelfAdData {

	public String title;
	public String sdesc;
	public String ldesc;
	public String offer_title;
	public String offer_sdesc;
	public String offer_ldesc;
	public String pkgname;
	/** Where a click goes when the app is not installed; empty means its store page. */
	public String url;
	public String icon;
	public String iconurl;
	/** The creative that was shown or clicked, carried into the statistics. */
	public String res;
	public float coins;
	/** Offers: 1 install, 2 follow; asking for type 0 gives every offer. */
	public int tasktype;
	/** Offers: the placement a task belongs to, e.g. "popwindow". */
	public String placement;
	public String page;
	public long taskStartTime;
	/**
	 * Starts as an empty list so lookups work even when the data has no images.
	 */
	public List<SelfImageInfo> images = new ArrayList<SelfImageInfo>();

	/**
	 * Collects the images whose type equals the argument and returns one of them chosen uniformly,
	 * or null when none match or images is null. The type argument must not be null.
	 */
	public SelfImageInfo getRandomImageByType(String type) {
		List<SelfImageInfo> found = new ArrayList<SelfImageInfo>();
		if (images != null) {
			for (SelfImageInfo image : images) {
				if (image != null && type.equals(image.type)) {
					found.add(image);
				}
			}
		}
		return found.isEmpty() ? null : found.get(new Random().nextInt(found.size()));
	}
}
