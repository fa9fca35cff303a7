/*
 * Holds CellLayout pages side by side, page i at i times the width, and shows one by scrolling.
 * Past the touch slop, a sideways drag either pages or, rightward on the first page, drives the
 * ScrollListener; a released page drag snaps through the Scroller and computeScroll. For drag and
 * drop, startDrag hides the dragged view and onDragOver drives folder accept rings. onDrop places,
 * moves or folders the item and records it in LauncherModel, and onDropCompleted removes or shows
 * the hidden view. setup must come first, as these paths call the launcher.
 */
package com.brinedor.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.ScrollListener;
import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.control.DragSource;
import com.brinedor.launcher.control.DropEvent;
import com.brinedor.launcher.control.DropTarget;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.LauncherModel;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.FolderInfo;
import com.brinedor.launcher.model.info.ItemInfo;
import com.brinedor.launcher.model.info.ShortcutInfo;
import com.brinedor.launcher.view.folder.FolderIcon;

/**
 * The home-screen pages, CellLayouts swiped left and right. A swipe to the right on the first
 * page drives the ScrollListener instead. It is also where items are dragged from and dropped,
 * together with the launcher's hotseat.
 */
public class Workspace extends ViewGroup implements DropTarget, DragSource {
    private Launcher launcher;
    private ScrollListener scrollListener;
    private ValueAnimator switchAnimator;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    /**
     * Index of the page shown or being snapped to; it changes only through setCurrentPage and
     * snapToPage, which report it to the launcher.
     */
    private int currentPage;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * paging and overScrolling are set only by startPaging, one or the other. Both are cleared on
     * a down in the intercept path and on up or cancel.
     */
    private boolean paging;
    private boolean overScrolling;
    /**
     * The view being dragged from here, kept hidden in its cell. It is null when no drag from here
     * is under way, or once onDrop has moved it into a folder.
     */
    private View dragSourceView;
    /**
     * Folder icon currently showing the accept ring for the drag, so enter and exit are sent only
     * on change.
     */
    private FolderIcon dragOverFolderIcon;
    /**
     * Shared by setFinalTransitionTransform and resetTransitionTransform, so calls must come in
     * pairs, one layout at a time.
     */
    private float savedScaleX;
    private float savedScaleY;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setup(Launcher launcher, ScrollListener listener) {
        this.launcher = launcher;
        scrollListener = listener;
    }

    public CellLayout addPage() {
        DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(grid.numColumns, grid.numRows);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    public CellLayout getPageAt(int index) {
        return index >= 0 && index < getChildCount() ? (CellLayout) getChildAt(index) : null;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public CellLayout getCurrentCellLayout() {
        return getPageAt(currentPage);
    }

    /**
     * Shows the page at once.
     */
    public void setCurrentPage(int page) {
        // Stops a running snap so computeScroll does not move away from the page set here.
        scroller.forceFinished(true);
        // Clamped to the existing pages; with none, Math.min gives -1 and Math.max lifts it to 0.
        currentPage = Math.max(0, Math.min(getChildCount() - 1, page));
        scrollTo(currentPage * getWidth(), 0);
        launcher.onPageSwitch(this, currentPage);
    }

    public void snapToPage(int page) {
        page = Math.max(0, Math.min(getChildCount() - 1, page));
        // Scrolls from where it is to the page's left edge in 300 ms, for example from scrollX
        // 1300 to 1080 on 1080-pixel pages; computeScroll plays it out.
        scroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0, 300);
        if (page != currentPage) {
            currentPage = page;
            launcher.onPageSwitch(this, currentPage);
        }
        invalidate();
    }

    public void setSwitchAnimator(ValueAnimator animator) {
        switchAnimator = animator;
    }

    /**
     * True while the launcher animates between the workspace and all apps.
     */
    public boolean isSwitchingState() {
        return switchAnimator != null && switchAnimator.isRunning();
    }

    /**
     * Places the view on a page, or in the hotseat for container -101.
     */
    public void addInScreen(View child, long container, int screen, int x, int y, int spanX, int spanY) {
        CellLayout layout = launcher.getCellLayout(container, screen);
        if (layout == null) {
            // When the launcher has no layout for it, pages are added until the index exists;
            // screen 2 with one page adds two.
            while (getChildCount() <= screen) {
                addPage();
            }
            layout = getPageAt(screen);
        }
        layout.addViewToCell(child, x, y, spanX, spanY);
    }

    /**
     * Takes the page's transition scale off while a view on it is measured.
     */
    public void setFinalTransitionTransform(CellLayout layout) {
        savedScaleX = layout.getScaleX();
        savedScaleY = layout.getScaleY();
        layout.setScaleX(1.0f);
        layout.setScaleY(1.0f);
    }

    public void resetTransitionTransform(CellLayout layout) {
        layout.setScaleX(savedScaleX);
        layout.setScaleY(savedScaleY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // A running snap is left alone; otherwise the scroll follows the current page, for example
        // after the width changes.
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                paging = false;
                overScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Paging takes over only when the finger has moved farther than the slop and more
                // sideways than up or down.
                if (Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    startPaging(ev);
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent instead of the items.
        return paging || overScrolling;
    }

    /**
     * A drag to the right on the first page goes to the ScrollListener; any other becomes paging.
     */
    private void startPaging(MotionEvent ev) {
        // Items under the finger lose their pending long press, so a swipe starting on an icon
        // does not become a long click.
        cancelChildLongPresses();
        // Over-scroll needs the first page, a rightward drag, a listener and its canScroll
        // consent.
        if (currentPage == 0 && ev.getX() > downX && scrollListener != null
                && scrollListener.canScroll()) {
            overScrolling = true;
            scrollListener.onScrollStart();
        } else {
            paging = true;
        }
        lastX = ev.getX();
    }

    private void cancelChildLongPresses() {
        CellLayout page = getCurrentCellLayout();
        if (page != null) {
            ShortcutAndWidgetContainer items = page.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                items.getChildAt(i).cancelLongPress();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                break;
            case MotionEvent.ACTION_MOVE:
                // Here only the horizontal slop decides; the direction test of
                // onInterceptTouchEvent does not apply.
                if (!paging && !overScrolling && Math.abs(ev.getX() - downX) > touchSlop) {
                    startPaging(ev);
                }
                if (overScrolling) {
                    // Fraction of the page width dragged, capped at 1; 540 pixels on a 1080-pixel
                    // page gives 0.5.
                    scrollListener.onScroll(Math.min(1f, (ev.getX() - downX) / getWidth()));
                } else if (paging) {
                    int max = (getChildCount() - 1) * getWidth();
                    // Moving the finger left scrolls right, clamped to the first and last page;
                    // scrollX 1080, lastX 500 and x 450 give 1130.
                    int target = (int) Math.max(0, Math.min(max, getScrollX() + lastX - ev.getX()));
                    scrollTo(target, 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overScrolling) {
                    // The final fraction is also floored at 0, and finished is true only for an
                    // up, false for a cancel.
                    scrollListener.onScroll(Math.min(1f, Math.max(0f, (ev.getX() - downX) / getWidth())));
                    scrollListener.onScrollFinished(ev.getAction() == MotionEvent.ACTION_UP);
                } else if (paging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Nearest page by the center: scrollX 1300 on 1080-pixel pages gives (1300 +
                    // 540) / 1080 = 1.
                    int page = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
                    // A fling faster than 500 pixels per second moves one page from the current
                    // one unless the position already did. snapToPage clamps the result, so a
                    // right fling on page 0 stays there.
                    if (velocity > 500 && page >= currentPage) {
                        page = currentPage - 1;
                    } else if (velocity < -500 && page <= currentPage) {
                        page = currentPage + 1;
                    }
                    snapToPage(page);
                }
                paging = false;
                overScrolling = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts dragging an item view of a page or of the hotseat.
     */
    public void startDrag(View view) {
        dragSourceView = view;
        // The view's tag is the dragged data; the view stays in its cell but is hidden.
        launcher.getDragController().startDrag(view, this, view.getTag());
        view.setVisibility(INVISIBLE);
    }

    @Override
    public boolean isDropEnabled() {
        return launcher.isWorkspaceVisible();
    }

    /**
     * The pages and the hotseat.
     */
    @Override
    public void getDropArea(Rect outRect) {
        Rect hotseat = new Rect();
        // Both rectangles are in drag-layer coordinates, so the union is one area covering the
        // pages and the hotseat.
        launcher.getDragLayer().getViewRectRelativeToSelf(this, outRect);
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.getHotseat(), hotseat);
        outRect.union(hotseat);
    }

    /**
     * The page or hotseat under the point, with the point turned into its cell; null elsewhere.
     */
    private CellLayout findCell(DropEvent event, int[] cell) {
        Rect rect = new Rect();
        CellLayout hotseat = launcher.getHotseat();
        launcher.getDragLayer().getViewRectRelativeToSelf(hotseat, rect);
        CellLayout layout = hotseat;
        if (!rect.contains(event.x, event.y)) {
            layout = getCurrentCellLayout();
            launcher.getDragLayer().getViewRectRelativeToSelf(this, rect);
            if (layout == null || !rect.contains(event.x, event.y)) {
                return null;
            }
        }
        // The point is made relative to the chosen layout's rectangle before pointToCell, and the
        // hotseat wins where the two rectangles overlap.
        layout.pointToCell(event.x - rect.left, event.y - rect.top, cell);
        return layout;
    }

    private View findDropOccupant(CellLayout layout, int[] cell) {
        View occupant = layout.getChildAt(cell[0], cell[1]);
        // The hidden source view still sits in its cell, and ignoring it makes a drop back on the
        // same cell count as an empty cell.
        return occupant == dragSourceView ? null : occupant;
    }

    @Override
    public void onDragEnter(DropEvent event) {
    }

    /**
     * Over a folder icon that takes the item, the icon shows its accept ring.
     */
    @Override
    public void onDragOver(DropEvent event) {
        int[] cell = new int[2];
        CellLayout layout = findCell(event, cell);
        View occupant = layout == null ? null : findDropOccupant(layout, cell);
        FolderIcon folderIcon = occupant instanceof FolderIcon ? (FolderIcon) occupant : null;
        // Exit and enter go out only when the icon under the drag changes; moving from one folder
        // icon straight to another sends exit, then enter.
        if (folderIcon != dragOverFolderIcon) {
            if (dragOverFolderIcon != null) {
                dragOverFolderIcon.onDragExit(event.info);
            }
            if (folderIcon != null) {
                folderIcon.onDragEnter(event.info);
            }
            dragOverFolderIcon = folderIcon;
        }
    }

    @Override
    public void onDragExit(DropEvent event) {
        if (dragOverFolderIcon != null) {
            dragOverFolderIcon.onDragExit(event.info);
            dragOverFolderIcon = null;
        }
    }

    /**
     * An empty cell, a folder icon that takes the item, or another item to make a folder with.
     */
    @Override
    public boolean acceptDrop(DropEvent event) {
        int[] cell = new int[2];
        CellLayout layout = findCell(event, cell);
        if (layout == null) {
            return false;
        }
        View occupant = findDropOccupant(layout, cell);
        if (occupant == null) {
            ItemInfo info = (ItemInfo) event.info;
            // Only the span must fit from that cell: a 2-wide item at column 3 of four gives 3 + 2
            // = 5 > 4 and is refused.
            return cell[0] + info.spanX <= layout.getCountX() && cell[1] + info.spanY <= layout.getCountY();
        }
        if (occupant instanceof FolderIcon) {
            return ((FolderIcon) occupant).canAcceptItem(event.info);
        }
        return canMakeFolder(occupant, event.info);
    }

    private boolean canMakeFolder(View occupant, Object dragged) {
        Object target = occupant.getTag();
        // itemType 4 marks an app widget. The target must be a non-widget ShortcutInfo, and the
        // dragged item an app or a non-widget shortcut.
        return target instanceof ShortcutInfo && ((ShortcutInfo) target).itemType != 4
                && (dragged instanceof AppItemInfo
                        || dragged instanceof ShortcutInfo && ((ShortcutInfo) dragged).itemType != 4);
    }

    @Override
    public void onDrop(DropEvent event) {
        onDragExit(event);
        int[] cell = new int[2];
        CellLayout layout = findCell(event, cell);
        // Hotseat items are stored with screen 0, and desktop items with the current page.
        long container = layout == launcher.getHotseat() ? ItemInfo.CONTAINER_HOTSEAT
                : ItemInfo.CONTAINER_DESKTOP;
        int screen = layout == launcher.getHotseat() ? 0 : currentPage;
        View occupant = findDropOccupant(layout, cell);
        // A view dragged from here that lands on an occupant will not go back to a cell. It is
        // detached now and nulled so onDropCompleted leaves it alone.
        if (occupant != null && event.source == this) {
            // The item goes into a folder: its view leaves the page.
            ((ViewGroup) dragSourceView.getParent()).removeView(dragSourceView);
            dragSourceView = null;
        }
        if (occupant instanceof FolderIcon) {
            ((FolderIcon) occupant).onDrop(event);
            return;
        }
        // An AppItemInfo is turned into a new home item by createItem; other drops already carry
        // their ItemInfo.
        ItemInfo item = event.info instanceof AppItemInfo ? ((AppItemInfo) event.info).createItem()
                : (ItemInfo) event.info;
        if (occupant != null) {
            createFolder(layout, occupant, (ShortcutInfo) item, event, container, screen);
            return;
        }
        // A move reuses the hidden source view, while a drop from elsewhere builds a new view for
        // the item.
        View view = event.source == this ? dragSourceView : launcher.createItemView(layout, item);
        // A negative id marks an item not yet in the database, so it is added rather than moved.
        if (item.id < 0) {
            LauncherModel.addItemToDatabase(launcher, item, container, screen, cell[0], cell[1]);
        } else {
            LauncherModel.moveItemInDatabase(launcher, item, container, screen, cell[0], cell[1]);
        }
        layout.addViewToCell(view, cell[0], cell[1], item.spanX, item.spanY);
        view.setVisibility(VISIBLE);
        if (item instanceof ShortcutInfo) {
            launcher.setItemClickListener(view, container);
        }
    }

    /**
     * Replaces the item under the drop by a new folder holding it and the dropped item.
     */
    private void createFolder(CellLayout layout, View target, ShortcutInfo dropped, DropEvent event,
            long container, int screen) {
        ShortcutInfo targetInfo = (ShortcutInfo) target.getTag();
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = "";
        // The folder takes the target's cell and container and is stored before its icon is made.
        LauncherModel.addItemToDatabase(launcher, folderInfo, container, screen, targetInfo.cellX,
                targetInfo.cellY);
        layout.removeView(target);
        FolderIcon folderIcon = launcher.addFolder(layout, folderInfo);
        // Both items are animated into the new folder, and the drop event's post-animation
        // runnable is passed on.
        folderIcon.animateItemFlyOut(targetInfo, target, dropped, event.dragView, null, 1.0f,
                event.postAnimationRunnable);
    }

    /**
     * A drag that left the workspace took its item elsewhere; one that failed shows the item
     * again where it was.
     */
    @Override
    public void onDropCompleted(View target, DropEvent event, boolean isFlingToDelete, boolean success) {
        if (dragSourceView != null) {
            // A successful drop on another target took the item, so its hidden view leaves its
            // page. A failed drop, or one handled by onDrop here, shows it again.
            if (success && target != this) {
                ((ViewGroup) dragSourceView.getParent()).removeView(dragSourceView);
            } else {
                dragSourceView.setVisibility(VISIBLE);
            }
        }
        dragSourceView = null;
    }
}
