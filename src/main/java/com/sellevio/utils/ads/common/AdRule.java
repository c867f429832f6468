/*
 * Decides for each placement whether an ad is shown and what cooldown applies, using string rule
 * maps keyed by placement that fall back to a "default" entry. shouldShow is a weighted random
 * draw once the forced skips run out, and getDelay combines a mode from getLimit with a "min-max"
 * range.
 */
package com.sellevio.utils.ads.common;

import com.sellevio.utils.common.RegionInfo;

import java.util.Map;
import java.util.Random;

public class AdRule {
    public int forcedSkipCount;
    
    public boolean defaultShow;
    public Map<String, String> placementRules;
    public Map<String, String> frequencyRules;
    public Map<String, String> delayRules;

    //==============================================================
    // Methods
    //==============================================================
    public boolean shouldShow(final String placement) {
        // While forced skips remain, use the default decision
        if (forcedSkipCount > 0) {
            forcedSkipCount--;
            return defaultShow;
        }
        
        if (placementRules == null) {
            return (new Random().nextInt(100) < 50);
        } else {
            // Get the (range) string
            String rawRange = null;
            if (placementRules.containsKey(placement)) {
                rawRange = placementRules.get(placement);
            } else {
                rawRange = placementRules.get("default");
            }
            
            // Parse range
            String[] range = rawRange.split("\\|");
            if (range == null || range.length != 2) {
                return defaultShow;
            }
            
            // Get it on
            int min = Integer.parseInt(range[0]);
            int max = Integer.parseInt(range[1]);
            // The chance of true is min/(min+max): with "1|3" the roll is 0 to 3 and only 0 is
            // below 1, so 25 percent. min+max must be positive or nextInt throws.
            int roll = new Random().nextInt(max + min);
            return roll < min;
        }
    }   
    
    public int getLimit(String placement) {
        if (frequencyRules == null) {
            return 0;
        } else {
            // Get the (range) string
            String rawLimit = null;
            // The mode is read from delayRules for the placement, else from its "default" entry,
            // and must parse as an integer; getDelay switches on it.
            if (delayRules.containsKey(placement)) {
                rawLimit = delayRules.get(placement);
            } else {
                rawLimit = delayRules.get("default");
            }

            return Integer.parseInt(rawLimit);
        }
    }

    public int getDelay(String placement) {
        if (frequencyRules == null) {
            // nextInt(2000) gives 0 to 1999 and the modulo maps that to 0 to 1500, so the delay is
            // 500 to 2000; for example 1600 becomes 99 + 500 = 599.
            return new Random().nextInt(2000) % 1501 + 500;
        } else {
            // Get limit
            int limit = getLimit(placement);

            String rawRange = null;

            // Get the (range) string
            if (frequencyRules.containsKey(placement)) {
                rawRange = frequencyRules.get(placement);
            } else {
                rawRange = frequencyRules.get("default");
            }

            // Parse range
            String[] range = rawRange.split("-");
            if (range == null || range.length != 2) {
                return 0;
            }

            // Get the max/min
            int min = Integer.parseInt(range[0]);
            int max = Integer.parseInt(range[1]);

            switch (limit) {
                case 0: {
                    // No cooldown
                    return 0;
                }

                case 1: {
                    // Random cooldown between min and max
                    return RegionInfo.randomInt(max) % (max - min + 1) + min;
                }

                case 2: {
                    // Fixed cooldown of max
                    return max;
                }

                case 3: {
                    // Never shown again
                    return -1;
                }

                default: {
                    // Do nothing.
                }
            }

            return 0;
        }
    }
}
