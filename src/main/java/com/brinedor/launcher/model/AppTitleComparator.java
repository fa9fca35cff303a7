package com.brinedor.launcher.model;

import com.brinedor.launcher.model.info.ItemInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders items by label, as the current locale sorts text.
 */
class AppTitleComparator implements Comparator {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object lhs, Object rhs) {
        return collator.compare(String.valueOf(((ItemInfo) lhs).title),
                String.valueOf(((ItemInfo) rhs).title));
    }
}
