/*
 * Puts PluginItem objects in descending priority order by swapping the operands of compareTo, so
 * the largest priority comes first in a sorted list.
 */
package com.sellevio.utils.ads.common;

import com.sellevio.utils.plugin.PluginItem;

import java.util.Comparator;

class PriorityDescComparator implements Comparator {
    final AdManager sorter;
    
    PriorityDescComparator(AdManager owner) {
        sorter = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((PluginItem) o1, (PluginItem) o2);
    }
    
    public int compareItems(PluginItem one, PluginItem another) {
        return another.priority.compareTo(one.priority);
    }
}
