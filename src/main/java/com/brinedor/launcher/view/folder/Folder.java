/*
 * Shows an open folder as a three-column grid whose row count grows with the item count. Cells are
 * kept in gapless reading order, and changed positions are written through LauncherModel. The
 * folder is a drag source for its own items and a drop target while open. onLongClick, onDragOver,
 * onDragExit, onDrop and onDropCompleted cooperate through currentDragView and currentDragInfo.
 * The FolderInfo is the model: drops and drags edit it, and the FolderListener callbacks
 * registered in bind update the views. The state field, read by isLocked and isDropEnabled, allows
 * drops only at 2.
 */
package com.brinedor.launcher.view.folder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.R;
import com.brinedor.launcher.control.DragSource;
import com.brinedor.launcher.control.DropEvent;
import com.brinedor.launcher.control.DropTarget;
import com.brinedor.launcher.model.LauncherModel;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.FolderInfo;
import com.brinedor.launcher.model.info.FolderListener;
import com.brinedor.launcher.model.info.ShortcutInfo;
import com.brinedor.launcher.utils.DragObject;
import com.brinedor.launcher.view.CellLayout;
import com.brinedor.launcher.view.ShortcutAndWidgetContainer;
import com.brinedor.launcher.view.drag.DragController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An open folder: its items in a scrolling grid, and its name, which can be edited. Items can be
 * dragged within it, out of it, and into it.
 */
public class Folder extends LinearLayout implements DragSource, DropTarget, FolderListener,
        View.OnLongClickListener, TextView.OnEditorActionListener {
    /**
     * Columns are fixed while rows grow with the items; isFull caps the count at 3 × 4 = 12.
     */
    private static final int COLUMNS = 3;
    private static final int MAX_ROWS = 4;

    Launcher launcher;
    FolderInfo info;
    FolderIcon folderIcon;
    DragController dragController;
    CellLayout content;
    FolderEditText nameView;
    /**
     * Holds the completion call that onDropCompleted posts on the icon while the icon is still
     * animating.
     */
    Runnable deferredAction;
    /**
     * reorderTo is the cell last seen under the finger; reorderFrom starts at the dragged item's
     * cell and follows the item after each reorder.
     */
    int[] reorderFrom = new int[2];
    int[] reorderTo = new int[2];
    /** 0 closed, 1 animating, 2 open. */
    int state;
    private boolean dissolving;
    private ShortcutInfo currentDragInfo;
    private View currentDragView;
    private FolderScrollDragHelper scrollHelper;
    /**
     * Delays a reorder until the item has stayed over a cell. relayoutAlarm delays relayout by 100
     * ms after a removal.
     */
    private final DragObject reorderAlarm = new DragObject();
    private final DragObject relayoutAlarm = new DragObject();

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
        reorderAlarm.setListener(new FolderUpdateListener(this));
        relayoutAlarm.setListener(new FolderRelayoutListener(this));
    }

    public static Folder fromXml(Launcher launcher) {
        // Inflated with no parent; it has to be in the DragLayer before animateOpen runs.
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        folder.launcher = launcher;
        folder.content = (CellLayout) folder.findViewById(R.id.folder_content);
        // Starts with one row; placeInOrder resizes the grid as items are bound.
        folder.content.setGridSize(COLUMNS, 1);
        folder.scrollHelper = new FolderScrollDragHelper((ScrollView) folder.findViewById(R.id.folder_scroll));
        folder.nameView = (FolderEditText) folder.findViewById(R.id.folder_name);
        folder.nameView.setFolder(folder);
        folder.nameView.setOnEditorActionListener(folder);
        return folder;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public void setFolderIcon(FolderIcon icon) {
        folderIcon = icon;
    }

    /**
     * Shows the folder's items, in reading order, and its name.
     */
    public void bind(FolderInfo folderInfo) {
        info = folderInfo;
        // Sorts a copy, so the model's list keeps its order. Every view is added at cell (0, 0),
        // and relayout then spreads them out; views sharing that cell keep their insertion order.
        ArrayList items = new ArrayList(info.contents);
        Collections.sort(items, new ItemOrderComparator(this, COLUMNS));
        for (int i = 0; i < items.size(); i++) {
            addItemView((ShortcutInfo) items.get(i));
        }
        relayout();
        nameView.setText(info.title);
        info.addListener(this);
    }

    private View addItemView(ShortcutInfo item) {
        View view = launcher.createItemView(content, item);
        view.setOnLongClickListener(this);
        content.addViewToCell(view, 0, 0, 1, 1);
        return view;
    }

    public FolderInfo getInfo() {
        return info;
    }

    public int getItemCount() {
        return content.getShortcutsAndWidgets().getChildCount();
    }

    /**
     * The item views, row by row.
     */
    public ArrayList getItemsInReadingOrder() {
        ArrayList views = new ArrayList();
        ShortcutAndWidgetContainer items = content.getShortcutsAndWidgets();
        // Scanning cells row by row gives reading order; contains keeps a view that several cells
        // return from being listed twice.
        for (int y = 0; y < content.getCountY(); y++) {
            for (int x = 0; x < content.getCountX(); x++) {
                View view = content.getChildAt(x, y);
                if (view != null && !views.contains(view)) {
                    views.add(view);
                }
            }
        }
        // Views that no cell lookup returned, such as several stacked on one cell during bind, are
        // appended in child order so that none is lost.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (!views.contains(items.getChildAt(i))) {
                views.add(items.getChildAt(i));
            }
        }
        return views;
    }

    public boolean isFull() {
        return getItemCount() >= COLUMNS * MAX_ROWS;
    }

    /**
     * While it opens, closes or dissolves, a folder takes no drops.
     */
    public boolean isLocked() {
        return state == 1 || dissolving;
    }

    /**
     * An item was dropped on this folder's icon.
     */
    public void notifyDrop() {
        // Only an open folder closes; a closed or animating one is left as it is.
        if (state == 2) {
            launcher.closeFolder();
        }
    }

    private View getViewForInfo(ShortcutInfo item) {
        ShortcutAndWidgetContainer items = content.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Matches the tag by identity rather than equals, so only the exact item object finds
            // its view.
            if (items.getChildAt(i).getTag() == item) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    public void hideItem(ShortcutInfo item) {
        View view = getViewForInfo(item);
        if (view != null) {
            view.setVisibility(INVISIBLE);
        }
    }

    public void showItem(ShortcutInfo item) {
        View view = getViewForInfo(item);
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * An item held over the icon: the folder opens and the drag goes on inside it.
     */
    public void startExternalDrag(ShortcutInfo item) {
        currentDragInfo = item;
        launcher.openFolder(folderIcon);
    }

    /**
     * Moves the items between the two cells one place along, the item at from going to to.
     */
    public void reorder(int[] from, int[] to) {
        ArrayList views = getItemsInReadingOrder();
        // A cell becomes a reading-order index: cell (1, 2) with three columns is 2 × 3 + 1 = 7.
        int fromIndex = from[1] * COLUMNS + from[0];
        // Clamped to the last item, so hovering past the end moves the item there: with 5 items,
        // cell (2, 3) gives 11, clamped to 4.
        int toIndex = Math.min(to[1] * COLUMNS + to[0], views.size() - 1);
        if (fromIndex < 0 || fromIndex >= views.size() || toIndex < 0 || fromIndex == toIndex) {
            return;
        }
        // Removing and then inserting shifts the items in between by one place: moving index 1 to
        // 4 in ABCDE gives ACDEB.
        views.add(toIndex, views.remove(fromIndex));
        placeInOrder(views);
        // The dragged item now sits at to, so the next reorder starts from there.
        reorderFrom[0] = to[0];
        reorderFrom[1] = to[1];
    }

    /**
     * Places the items in reading order with no gaps.
     */
    public void relayout() {
        placeInOrder(getItemsInReadingOrder());
    }

    private void placeInOrder(ArrayList views) {
        // Ceiling division with at least one row: 7 items give (7 + 2) / 3 = 3 rows, and 0 items
        // give 1.
        int rows = Math.max(1, (views.size() + COLUMNS - 1) / COLUMNS);
        content.setGridSize(COLUMNS, rows);
        for (int i = 0; i < views.size(); i++) {
            View view = (View) views.get(i);
            ShortcutInfo item = (ShortcutInfo) view.getTag();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            lp.cellX = i % COLUMNS;
            lp.cellY = i / COLUMNS;
            // Only items whose cell or container changed are written, so a relayout that moves
            // nothing writes nothing.
            if (item.cellX != lp.cellX || item.cellY != lp.cellY || item.container != info.id) {
                LauncherModel.moveItemInDatabase(launcher, item, info.id, 0, lp.cellX, lp.cellY);
            }
        }
        // The cell params were changed in place, so a layout pass is requested for them to take
        // effect; the folder icon is redrawn as well.
        content.getShortcutsAndWidgets().requestLayout();
        folderIcon.invalidate();
    }

    @Override
    public boolean onLongClick(View view) {
        // No drag starts while another drag runs, while the folder animates or while it dissolves.
        if (dragController.isDragging() || isLocked()) {
            return false;
        }
        currentDragView = view;
        currentDragInfo = (ShortcutInfo) view.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        // Remembered as the cell that reorder moves the item from.
        reorderFrom[0] = lp.cellX;
        reorderFrom[1] = lp.cellY;
        dragController.startDrag(view, this, currentDragInfo);
        // Hidden rather than removed, so the item keeps its cell while the floating copy moves.
        // onDragExit or onDropCompleted removes it if it leaves, and onDrop shows it again.
        view.setVisibility(INVISIBLE);
        return true;
    }

    @Override
    public boolean isDropEnabled() {
        // Only a fully open folder is a target; otherwise findDropTarget skips it and tries
        // earlier targets.
        return state == 2;
    }

    @Override
    public void getDropArea(Rect outRect) {
        launcher.getDragLayer().getViewRectRelativeToSelf(this, outRect);
    }

    @Override
    public void onDragEnter(DropEvent event) {
        scrollHelper.setEnabled(true);
    }

    /**
     * An item held at the top or bottom edge scrolls the content; an item of this folder held over
     * another cell moves there once the alarm fires.
     */
    @Override
    public void onDragOver(DropEvent event) {
        // The scroll helper expects touches in the scroll view's own coordinates, so a synthetic
        // move is built from the drag point minus the scroll view's position.
        View scrollView = (View) content.getParent();
        Rect scrollRect = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(scrollView, scrollRect);
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
                event.x - scrollRect.left, event.y - scrollRect.top, 0);
        scrollHelper.onTouch(scrollView, move);
        // The event was taken from MotionEvent's pool and goes back to it after use.
        move.recycle();
        // Only drags that began in this folder reorder; other items only scroll it.
        if (event.source != this) {
            return;
        }
        Rect rect = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(content, rect);
        int[] cell = new int[2];
        // The drag point is converted into content coordinates to find the cell under it.
        content.pointToCell(event.x - rect.left, event.y - rect.top, cell);
        // Rescheduled when the cell changes or no alarm is pending, so the item must rest 150 ms
        // over one cell; moves within the same cell keep the pending alarm.
        if (cell[0] != reorderTo[0] || cell[1] != reorderTo[1] || !reorderAlarm.isPending()) {
            reorderTo[0] = cell[0];
            reorderTo[1] = cell[1];
            reorderAlarm.schedule(150);
        }
    }

    /**
     * A dragged item of this folder that leaves it closes the folder and leaves it.
     */
    @Override
    public void onDragExit(DropEvent event) {
        reorderAlarm.cancel();
        scrollHelper.setEnabled(false);
        // An own item dragged out is removed from the grid and the model at once, and the folder
        // closes while the drag goes on. With currentDragView now null, onDropCompleted skips the
        // second removal.
        if (event.source == this && state == 2 && currentDragView != null) {
            ((ViewGroup) currentDragView.getParent()).removeView(currentDragView);
            currentDragView = null;
            info.remove(currentDragInfo);
            launcher.closeFolder();
        } else if (event.source != this && state == 2) {
            launcher.closeFolder();
        }
    }

    @Override
    public boolean acceptDrop(DropEvent event) {
        // A full folder still accepts its own items, which only move within it.
        return !isFull() || event.source == this;
    }

    @Override
    public void onDrop(DropEvent event) {
        scrollHelper.setEnabled(false);
        // An item of this folder that was dragged out and back in has no view left: it is added again.
        if (event.source == this && getViewForInfo(currentDragInfo) != null) {
            showItem(currentDragInfo);
            relayout();
            return;
        }
        ShortcutInfo item = currentDragInfo;
        // currentDragInfo is set for this folder's items and by startExternalDrag; for other drops
        // the item comes from the event, with an AppItemInfo supplying a new one through
        // createItem.
        if (item == null) {
            item = event.info instanceof AppItemInfo ? ((AppItemInfo) event.info).createItem()
                    : (ShortcutInfo) event.info;
        }
        // No view is added here; onItemChanged adds one for any item that has none.
        info.add(item);
    }

    /**
     * An item dragged out leaves the folder, which dissolves once one item or none is left; an
     * item whose drag failed comes back.
     */
    @Override
    public void onDropCompleted(View target, DropEvent event, boolean isFlingToDelete, boolean success) {
        if (folderIcon.isAnimating) {
            // Finished once the icon's animation, 350 ms at most, is over.
            deferredAction = new DeferredFolderAddRunnable(this, target, event, isFlingToDelete, success);
            folderIcon.postDelayed(deferredAction, 350);
            return;
        }
        // A drop back into this folder needs nothing more, because onDrop already handled it.
        if (target != this) {
            if (currentDragView != null) {
                ((ViewGroup) currentDragView.getParent()).removeView(currentDragView);
                info.remove(currentDragInfo);
            }
            // A failed drop adds the item back to the model, even though onDragExit had already
            // removed it.
            if (!success) {
                info.add(currentDragInfo);
            }
            // Posted, so it runs after the current drag callbacks have returned.
            folderIcon.post(new EmptyFolderRunnable(this));
        }
        currentDragView = null;
        currentDragInfo = null;
    }

    /**
     * Replaces the folder by its last item, or removes it when empty.
     */
    public void dissolve() {
        dissolving = true;
        // Set before closing, so isLocked refuses drops during the close.
        if (state != 0) {
            launcher.closeFolder();
        }
        ArrayList views = getItemsInReadingOrder();
        // With exactly one item left, a TextView, and the icon still attached, that item is
        // animated first; otherwise FolderDissolver runs at once.
        View finalView = views.size() == 1 ? (View) views.get(0) : null;
        if (finalView instanceof TextView && folderIcon.getParent() != null) {
            folderIcon.animateItemIntoFolder(finalView, new FolderDissolver(this));
        } else {
            new FolderDissolver(this).run();
        }
    }

    /**
     * Ends editing the name; with commit the title goes to the folder, its icon and the table.
     */
    public void finishEditingName(boolean commit) {
        if (commit) {
            info.setTitle(nameView.getText().toString());
            LauncherModel.updateTitleInDatabase(launcher, info);
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden whether or not the name is kept; onCloseComplete passes false, so
        // an unfinished edit is not saved.
        imm.hideSoftInputFromWindow(nameView.getWindowToken(), 0);
        nameView.clearFocus();
    }

    /**
     * The keyboard's Done key ends editing and keeps the name, as the back key does.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            finishEditingName(true);
            return true;
        }
        return false;
    }

    void sendAccessibilityMessage(int type, String text) {
        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(
                Context.ACCESSIBILITY_SERVICE);
        // Events are built only while accessibility is enabled.
        if (manager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(type);
            event.getText().add(text);
            manager.sendAccessibilityEvent(event);
        }
    }

    /**
     * Fades and grows the folder in; it must already be in the DragLayer.
     */
    public void animateOpen() {
        // Marked opened and registered as a target before the animation, so drops reach it as soon
        // as isDropEnabled allows. Hardware layers are used for the fade and scale.
        info.opened = true;
        dragController.addDropTarget(this);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        content.setLayerType(LAYER_TYPE_HARDWARE, null);
        AnimatorSet set = new AnimatorSet();
        // Grows from 80% while fading in over 200 ms; closing shrinks only to 90%.
        set.playTogether(ObjectAnimator.ofFloat(this, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1f));
        set.setDuration(200);
        set.addListener(new FolderOpenAnimationListener(this, null));
        set.start();
    }

    public void animateClosed() {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f));
        set.setDuration(200);
        set.addListener(new FolderCloseAnimationListener(this));
        set.start();
    }

    /**
     * Both runnables are posted rather than run here, so they execute after this callback returns.
     */
    void onOpenComplete() {
        post(new ContentLayerResetRunnable(this));
        post(new FolderLayerResetRunnable(this));
    }

    void onCloseComplete() {
        finishEditingName(false);
        // The parent check lets the close finish even if the folder was already detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        info.opened = false;
        // Once removed as a target, findDropTarget falls through to the earlier targets.
        dragController.removeDropTarget(this);
        // A drag still running from this folder ends in onDropCompleted, which needs its item.
        if (!dragController.isDragging()) {
            currentDragInfo = null;
        }
        folderIcon.post(new FolderShowRunnable(this));
    }

    @Override
    public void onItemChanged(ShortcutInfo item) {
        // Only an item without a view gets one, placed last in reading order; an item already
        // shown keeps its cell.
        if (getViewForInfo(item) == null) {
            View view = addItemView(item);
            ArrayList views = getItemsInReadingOrder();
            views.remove(view);
            views.add(view);
            placeInOrder(views);
        }
        // A negative id is taken to mean the item is not yet stored, so it is inserted with its
        // current cell.
        if (item.id < 0) {
            LauncherModel.addItemToDatabase(launcher, item, info.id, 0, item.cellX, item.cellY);
        }
    }

    @Override
    public void onItemRemoved(ShortcutInfo item) {
        View view = getViewForInfo(item);
        if (view != null) {
            content.removeView(view);
        }
        // The removal leaves a gap, which the grid closes 100 ms later rather than at once.
        relayoutAlarm.schedule(100);
    }

    @Override
    public void refresh() {
        relayout();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Comparing the text first avoids calling setText, which would reset the selection, when
        // the title is unchanged.
        if (!nameView.getText().toString().equals(title.toString())) {
            nameView.setText(title);
        }
    }
}
