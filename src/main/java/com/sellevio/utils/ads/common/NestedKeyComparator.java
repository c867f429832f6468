/*
 * Orders AdGroup.Entry objects ascending by key using the key's natural compareTo; the raw compare
 * casts both arguments, so mixed element types throw ClassCastException.
 */
package com.sellevio.utils.ads.common;

import com.sellevio.utils.ads.model.AdGroup;

import java.util.Comparator;

class NestedKeyComparator implements Comparator {
    final AdManager sorter;

    NestedKeyComparator(AdManager owner) {
        sorter = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((AdGroup.Entry) o1, (AdGroup.Entry) o2);
    }

    public int compareEntries(AdGroup.Entry one, AdGroup.Entry another) {
        return one.key.compareTo(another.key);
    }
}
