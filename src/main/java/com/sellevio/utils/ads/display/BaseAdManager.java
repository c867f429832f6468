/*
 * Base for display managers that limits how often one ad type can be shown. It records the time
 * each type was last shown and compares it against minInterval.
 */
package com.sellevio.utils.ads.display;

import java.util.HashMap;
import java.util.Map;

/**
 * Minimum interval between two shows of one ad type (seconds; 0 = no limit).
 */
public abstract class BaseAdManager {
    private final Map<String, Long> shownAt = new HashMap<>();
    protected int minInterval;

    protected boolean isRestricted(String adType, String placement) {
        Long last = shownAt.get(adType);
        // Example: minInterval 30, and the last show was 10 s ago. 10000 ms < 30000 ms, so the
        // show is restricted. A type never shown is never restricted.
        return minInterval > 0 && last != null && System.currentTimeMillis() - last < minInterval * 1000L;
    }

    protected void markShown(String adType) {
        shownAt.put(adType, System.currentTimeMillis());
    }
}
