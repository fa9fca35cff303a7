package com.brinedor.launcher.model;

import com.brinedor.launcher.model.info.ItemInfo;

import java.util.Comparator;

/**
 * Orders items of one page row by row, then column by column.
 */
class ReadingOrderComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        ItemInfo a = (ItemInfo) lhs;
        ItemInfo b = (ItemInfo) rhs;
        return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
    }
}
