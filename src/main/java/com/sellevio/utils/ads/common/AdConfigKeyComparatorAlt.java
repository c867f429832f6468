/*
 * Sorts AdLayer objects ascending by key, the same ordering as AdConfigKeyComparator; the raw
 * compare casts each argument to AdLayer before delegating to compareLayers.
 */
package com.sellevio.utils.ads.common;

import com.sellevio.utils.ads.model.AdLayer;

import java.util.Comparator;

class AdConfigKeyComparatorAlt implements Comparator {
    final AdManager sorter;
    
    AdConfigKeyComparatorAlt(AdManager owner) {
        sorter = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLayers((AdLayer) o1, (AdLayer) o2);
    }
    
    public int compareLayers(AdLayer one, AdLayer another) {
        return one.key.compareTo(another.key);
    }
}
