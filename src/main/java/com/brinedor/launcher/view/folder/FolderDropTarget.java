package com.brinedor.launcher.view.folder;

import com.brinedor.launcher.control.DragDropTarget;
import com.brinedor.launcher.model.item.AppItemInfo;
import com.brinedor.launcher.model.item.ItemInfo2;
import com.brinedor.launcher.utils.DragObject;

class FolderDropTarget implements DragDropTarget {

	final FolderIcon folderIcon;
	
	FolderDropTarget(FolderIcon folder) {
		this.folderIcon = folder;
	}

	@Override
	public void onItemDropped(DragObject dragObject) {

		ItemInfo2 item ;
		// App entries are converted and reset to a 1x1 span; any other drop target must already be
		// an ItemInfo2, or the cast throws.
		if (folderIcon.dropTarget instanceof AppItemInfo) {
			item = ((AppItemInfo) folderIcon.dropTarget).toItemInfo();
			item.spanX  = 1;
			item.spanY = 1;
			
		}else {
			item = (ItemInfo2) folderIcon.dropTarget;
		}
		folderIcon.folder.startExternalDrag(item);
	}

}
