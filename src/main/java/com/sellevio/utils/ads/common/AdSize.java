/*
 * Records the current activity's display metrics and derives a banner size class from the screen
 * width in dp. All values are static and change only when init is called again. Until then density
 * is 1, the size class is 320, and width, height and orientation are 0.
 */
package com.sellevio.utils.ads.common;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen metrics of the current activity and the banner size class its width gives.
 */
public final class AdSize {
    public enum SizeUnit {
        ADSIZE_UNIT_320, ADSIZE_UNIT_468, ADSIZE_UNIT_728
    }

    public static float density = 1f;
    public static SizeUnit adSize = SizeUnit.ADSIZE_UNIT_320;
    private static int widthPixels;
    private static int heightPixels;
    private static int orientation;

    private AdSize() {
    }

    public static void init(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        density = dm.density;
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        orientation = activity.getResources().getConfiguration().orientation;
        // Example: 1080 px at density 2.625 is about 411 dp, which gives ADSIZE_UNIT_320. 1536 px
        // at density 2.0 is 768 dp, which gives ADSIZE_UNIT_728.
        float widthDp = widthPixels / density;
        adSize = widthDp >= 728 ? SizeUnit.ADSIZE_UNIT_728
                : widthDp >= 468 ? SizeUnit.ADSIZE_UNIT_468 : SizeUnit.ADSIZE_UNIT_320;
    }

    public static int getWidthPixels() {
        return widthPixels;
    }

    public static int getHeightPixels() {
        return heightPixels;
    }

    public static int getOrientation() {
        return orientation;
    }
}
