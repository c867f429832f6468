/*
 * Sorts AdPlacement objects with the largest weight first by comparing the second placement's
 * weight against the first's; compare casts both raw arguments to AdPlacement.
 */
package com.sellevio.utils.ads.common;

import com.sellevio.utils.ads.model.AdPlacement;

import java.util.Comparator;

class WeightDescComparator implements Comparator {
    final AdManager sorter;
    
    WeightDescComparator(AdManager owner) {
        sorter = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePlacements((AdPlacement) o1, (AdPlacement) o2);
    }

    public int comparePlacements(AdPlacement one, AdPlacement another) {
        return another.weight.compareTo(one.weight);
    }
}
