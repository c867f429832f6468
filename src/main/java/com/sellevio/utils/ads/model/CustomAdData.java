/*
 * Wraps self-served native ads from SelfAgent as AdData entries that the app lays out itself.
 */
package com.sellevio.utils.ads.model;

import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.model.NativeAdData;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.ads.adapter.AdFeatureSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad handed to the app as data, for its own layout; `data` carries the content and the
 * show/click reporting.
 */
public class CustomAdData extends AdData {
    public NativeAdData data;

    public CustomAdData() {
        // Every instance is named "fineadboost" with type "native"; getNativeData fills in page
        // and data.
        super("fineadboost", "native");
    }

    /** Up to count native ads for the placement; empty when none or when the gate holds natives back. */
    public static List<CustomAdData> getNativeData(String placement, int count) {
        List<CustomAdData> list = new ArrayList<>();
        // A count of 0 or less, or a disabled "fineadboost" feature, returns the empty list before
        // SelfAgent is asked.
        if (count <= 0 || !AdFeatureSwitch.isEnabled("fineadboost") || AdsAgent.isPermitted("native", placement)) {
            return list;
        }
        List<NativeAdData> ads = SelfAgent.getSelfNativeAdData(placement, count);
        // A null result yields an empty list, and the count bound caps the list even when
        // SelfAgent returns more: count 2 with 3 ads gives 2.
        for (int i = 0; ads != null && i < ads.size() && i < count; i++) {
            CustomAdData d = new CustomAdData();
            d.page = placement;
            d.data = ads.get(i);
            list.add(d);
        }
        return list;
    }
}
