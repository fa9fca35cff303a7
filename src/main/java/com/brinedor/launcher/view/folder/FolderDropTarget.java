package com.brinedor.launcher.view.folder;

import com.brinedor.launcher.control.DragDropTarget;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.ShortcutInfo;
import com.brinedor.launcher.utils.DragObject;

class FolderDropTarget implements DragDropTarget {

	final FolderIcon folderIcon;
	
	FolderDropTarget(FolderIcon folder) {
		this.folderIcon = folder;
	}

	@Override
	public void onAlarm(DragObject dragObject) {

		ShortcutInfo item ;
		// App entries are converted and reset to a 1x1 span; any other drop target must already be
		// an ShortcutInfo, or the cast throws.
		if (folderIcon.mDroppable instanceof AppItemInfo) {
			item = ((AppItemInfo) folderIcon.mDroppable).createItem();
			item.spanX  = 1;
			item.spanY = 1;
			
		}else {
			item = (ShortcutInfo) folderIcon.mDroppable;
		}
		folderIcon.mFolder.startExternalDrag(item);
	}

}
