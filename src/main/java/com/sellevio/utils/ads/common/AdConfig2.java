/*
 * Read-only view over the per-network style object; every getter looks up the network's sub-object
 * and falls back to a fixed default.
 */
package com.sellevio.utils.ads.common;

import org.json.JSONObject;

/**
 * Per-network click and close styles: {"facebook": {"random_close": true, "style": 1, "native": 2}}.
 * The ad-type value (0..5) picks which child views of a native ad take clicks; 0 leaves touches alone.
 */
public final class AdConfig2 {
    private final JSONObject styles;

    AdConfig2(JSONObject styles) {
        this.styles = styles;
    }

    /**
     * Returns a fresh empty object when the name is null or has no entry, so every getter below
     * yields its default rather than failing.
     */
    private JSONObject of(String name) {
        JSONObject o = name == null ? null : styles.optJSONObject(name);
        return o != null ? o : new JSONObject();
    }

    public boolean isEnabled(String name) {
        return of(name).optBoolean("random_close", false);
    }

    public int getStyle(String name) {
        return of(name).optInt("style", 1);
    }

    /**
     * Example: with {"facebook": {"native": 2}}, getAdStyle("facebook", "native") gives 2, while
     * getAdStyle("admob", "native") and a null adType both give 0.
     */
    public int getAdStyle(String name, String adType) {
        return adType == null ? 0 : of(name).optInt(adType, 0);
    }
}
