/*
 * Orders folder items by their row-major grid position, so a sort lists them row by row, left to
 * right.
 */
package com.brinedor.launcher.view.folder;

import com.brinedor.launcher.model.info.ShortcutInfo;

import java.util.Comparator;

class ItemOrderComparator implements Comparator {

	final Folder folder;
	int columnCount;

	public ItemOrderComparator(Folder folder, int columnCount) {
		this.folder = folder;
		this.columnCount = columnCount;
	}

	public int compareItemPositions(ShortcutInfo first, ShortcutInfo second) {

		// With columnCount 4, cell (x 1, y 2) maps to 9 and cell (3, 1) to 7, so the result 2 puts
		// the first item after the second.
		int firstPosition = first.cellY * columnCount + first.cellX;
		int secondPosition = second.cellY * columnCount + second.cellX;

		return firstPosition - secondPosition;
	}

	@Override
	public int compare(Object lhs, Object rhs) {

		return compareItemPositions((ShortcutInfo) lhs, (ShortcutInfo) rhs);
	}

}
