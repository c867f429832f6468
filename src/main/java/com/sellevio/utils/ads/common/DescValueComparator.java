/*
 * Sorts AdUnit objects from highest to lowest getPriority, because compare calls compareTo on the
 * second argument's priority with the first's as its argument.
 */
package com.sellevio.utils.ads.common;

import com.sellevio.utils.ads.adapter.AdUnit;

import java.util.Comparator;

class DescValueComparator implements Comparator {
    final AdManager sorter;

    DescValueComparator(AdManager owner) {
        sorter = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareUnits((AdUnit) o1, (AdUnit) o2);
    }

    public int compareUnits(AdUnit one, AdUnit another) {
        return another.getPriority().compareTo(one.getPriority());
    }
}
