/*
 * Orders map entries by String value with the highest first; the comparison is lexicographic, not
 * numeric, so "9" is placed ahead of "10".
 */
package com.sellevio.utils.ads.common;

import java.util.Comparator;
import java.util.Map;

class EntryValueDescComparator implements Comparator {
    final AdManager sorter;

    EntryValueDescComparator(AdManager owner) {
        sorter = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((Map.Entry<String, String>) o1, (Map.Entry<String, String>) o2);
    }

    public int compareEntries(Map.Entry<String, String> one, Map.Entry<String, String> another) {
        return another.getValue().compareTo(one.getValue());
    }
}
