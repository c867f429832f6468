/*
 * Describes an ad slot size in dp and converts it to pixels for a given Context. A width of -1
 * passes through unchanged as full width. A height of -2 picks a standard banner height from the
 * screen's shorter side.
 */
package com.sellevio.utils.adboost;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sellevio.utils.common.AppUtils;

/*
 * 单个广告尺寸
 */
public final class AdSize2 {

	public static final AdSize2 BANNER = new AdSize2(320, 50);

	public static final AdSize2 RECTANGLE = new AdSize2(320, 250);

	// -1: full width, -2: adaptive height
	public static final AdSize2 FLUID = new AdSize2(-1, -2);

	private final int height;
	private final int width;

	public AdSize2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Uses the shorter screen side, so rotating the device does not change the result; e.g. 1080
	 * px at density 3 gives 360 dp, which falls in the 320 to 467 band, so 50 dp, returned as 150
	 * px.
	 */
	private static int calculateAdaptiveHeight(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int widthPixels = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
		int widthDp = (int) (widthPixels / displayMetrics.density);

		int bannerHeightDp;
		if (widthDp >= 320 && widthDp < 468) {
			bannerHeightDp = 50;
		} else if (widthDp >= 468 && widthDp < 728) {
			bannerHeightDp = 60;
		} else if (widthDp >= 728) {
			bannerHeightDp = 90;
		} else { // Below min requirement. Just use the min height.
			bannerHeightDp = 50;
		}
		return (int) (bannerHeightDp * displayMetrics.density);
	}

	public int getHeight(Context context) {
		switch (this.height) {
		case -2:
			return calculateAdaptiveHeight(context);
		default:
			return (int) (this.height * AppUtils.getDensity(context));
		}
	}

	public int getWidth(Context context) {
		switch (this.width) {
		case -1:
			// Returned as-is; in layout params -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the
			// ad fills its parent's width.
			return -1;
		default:
			return (int) (this.width * AppUtils.getDensity(context));
		}
	}
}
