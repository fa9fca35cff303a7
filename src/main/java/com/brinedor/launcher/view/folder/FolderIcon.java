/*
 * View for a folder on the workspace or hotseat that shows the folder's name, a background and a
 * three-by-three preview of up to nine items, and accepts items dragged onto it. createFolderIcon
 * inflates it, sizes its parts from the device profile, builds and binds the Folder it opens, and
 * listens to the FolderInfo so content changes redraw it. onDragEnter shows an accept ring and
 * schedules an 800 ms callback, onDragExit cancels both, and onDrop flies the item into a preview
 * slot. dispatchDraw paints either the static grid or, while isAnimating, only draggedItem.
 */
package com.brinedor.launcher.view.folder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.R;
import com.brinedor.launcher.config.AppTypes;
import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.control.DragDropTarget;
import com.brinedor.launcher.control.DropEvent;
import com.brinedor.launcher.model.IconCache;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.FolderInfo;
import com.brinedor.launcher.model.info.FolderListener;
import com.brinedor.launcher.model.info.ItemInfo;
import com.brinedor.launcher.model.info.ShortcutInfo;
import com.brinedor.launcher.utils.AnimatorUtils;
import com.brinedor.launcher.utils.DragObject;
import com.brinedor.launcher.utils.IconWrapperDrawable;
import com.brinedor.launcher.utils.LauncherUtils;
import com.brinedor.launcher.utils.LayoutUtils;
import com.brinedor.launcher.utils.LongPressHelper;
import com.brinedor.launcher.view.AlphaIconDrawable;
import com.brinedor.launcher.view.BubbleTextView;
import com.brinedor.launcher.view.CellLayout;
import com.brinedor.launcher.view.Workspace;
import com.brinedor.launcher.view.drag.DragLayer;
import com.brinedor.launcher.view.drag.DragOptions;
import com.brinedor.launcher.widget.MemoryClearWidget;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An icon that can appear on in the workspace representing a {@link Folder}.
 */
public class FolderIcon extends FrameLayout implements FolderListener {
    public static Drawable previewDrawable = null;
    private static int marginTop = 0;
    /**
     * Shared by all icons: the preview background drawable's intrinsic height from the latest
     * createFolderIcon call, used by dispatchDraw to space preview rows and shift the grid.
     */
    private static float imageViewIconYpos = 0;
    static boolean stateSaved = true;

    /**
     * Reads the label directly, so it may only be called after createFolderIcon has set
     * mFolderName.
     */
    public boolean getTextVisible() {
        return mFolderName.getVisibility() == View.VISIBLE;
    }

    /**
     * A hidden label is INVISIBLE rather than GONE, so it keeps its space in the layout. The call
     * is ignored before the label is set.
     */
    public void setTextVisible(boolean visible) {
        if (mFolderName != null) {
            if (visible) {
                mFolderName.setVisibility(View.VISIBLE);
            } else {
                mFolderName.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static int getImageViewIconYpos() {
        return (int) imageViewIconYpos;
    }

    /**
     * Shared by every folder icon; when true, dispatchDraw leaves the first SPECIAL_ICON item out
     * of the preview.
     */
    private static boolean suppressSpecialIcons = false;

    private BubbleTextView mFolderName;

    ImageView mPreviewBackground;
    private Launcher mLauncher;
    Folder mFolder;
    private FolderInfo mInfo;
    /**
     * Set in onDragEnter to the latest accepted drag item; onDragExit does not clear it.
     */
    ItemInfo mDroppable;

    private LongPressHelper mLongPressHelper;

    /**
     * Nothing happens for a locked folder or an item canAcceptDrop refuses. Otherwise the ring
     * animator is placed at this icon's cell in the grandparent view, which must be a CellLayout,
     * then opened and shown by that layout.
     */
    public void onDragEnter(Object dragInfo) {
        if (mFolder.isLocked()) return;
        if (!canAcceptDrop((ItemInfo) dragInfo)) return;

        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
        CellLayout cl = (CellLayout) getParent().getParent();

        mPreviewController.setPosition(lp.cellX, lp.cellY);
        mPreviewController.setCellLayout(cl);

        mPreviewController.animateOpen();

        cl.showFolderAccept(mPreviewController);

        // The 800 ms callback is scheduled only for app and ShortcutInfo items. mDroppable is
        // recorded for any accepted item.
        mDeferredCallbacks.setListener(mUpdateListener);

        if (dragInfo instanceof AppItemInfo || dragInfo instanceof ShortcutInfo) {
            mDeferredCallbacks.schedule(800L);
        }

        mDroppable = (ItemInfo) dragInfo;
    }

    /**
     * The drag info is ignored; the ring closes and any pending callback is cancelled.
     */
    public void onDragExit(Object dragInfo) {
        cancelPending();
    }

    /**
     * Only the model changes here; no view is created.
     */
    public void addToFolder(ShortcutInfo item) {
        mInfo.add(item);
    }

    /**
     * AppItemInfo is turned into a new item; anything else must already be an ShortcutInfo. The index
     * is the current content size, read before the add, so the item lands last.
     */
    public void onDrop(DropEvent dragInfo) {
        ShortcutInfo item;
        if (dragInfo.info instanceof AppItemInfo) {
            item = ((AppItemInfo) dragInfo.info).createItem();
        } else {
            item = (ShortcutInfo) dragInfo.info;
        }

        mFolder.notifyDrop();

        // With no final rect, addItemWithAnimation measures the destination from this view and
        // replaces the passed scale of 1.
        addItemWithAnimation(item, dragInfo.dragView, null, 1, mInfo.contents.size(),
                dragInfo.postAnimationRunnable, dragInfo);
    }

    public FolderIcon(Context context) {
        super(context);
        init(context);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mLongPressHelper = new LongPressHelper(this);
        // marginTop is static, so every new icon overwrites it with the same dimension.
        marginTop = context.getResources().getDimensionPixelOffset(R.dimen.folder_margin_top);
    }

    public static FolderIcon createFolderIcon(int resId, Launcher launcher, ViewGroup group,
            FolderInfo folderInfo, IconCache iconCache) {
        final DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();

        // Inflated with attach false: the group only supplies layout params and the caller must
        // add the icon.
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.setClipToPadding(false);
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        String folderName = folderInfo.title.toString();
        if (LauncherUtils.isEmpty(folderName)) {
            folderName = launcher.getString(R.string.folder_hint_text);
        }
        icon.mFolderName.setText(folderName);
        icon.mFolderName.setCompoundDrawablePadding(0);
        LayoutParams lp = (LayoutParams) icon.mFolderName.getLayoutParams();
        // Label margin is icon size plus half the drawable padding, cut to 7/8 above 677 dp. For
        // example, a 96 px icon with 8 px padding gives 100, then 700 / 8 = 87 by integer math.
        lp.topMargin = grid.iconSizePx + grid.iconDrawablePaddingPx / 2;

        if (677 < grid.heightDp) {
            lp.topMargin = lp.topMargin * 7 / 8;
        }

        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) icon.mPreviewBackground.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.width = grid.iconSizePx;
        layoutParams.height = grid.iconSizePx;

        // The background is a square of icon size, cut to 7/8 on screens taller than 677 dp or
        // shorter than 614 dp; in between it stays full size.
        if (677 < grid.heightDp) {
            layoutParams.width = layoutParams.width * 7 / 8;
            layoutParams.height = layoutParams.height * 7 / 8;
        } else if (grid.heightDp < 614) {
            layoutParams.width = layoutParams.width * 7 / 8;
            layoutParams.height = layoutParams.height * 7 / 8;
        }

        // Written to a static field, so the last icon created sets the value that every icon uses
        // when drawing.
        imageViewIconYpos = icon.mPreviewBackground.getDrawable().getIntrinsicHeight();

        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.mInfo = folderInfo;
        icon.mLauncher = launcher;
        icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format),
                folderInfo.title));
        // Each icon inflates and binds its own Folder to the same FolderInfo it shows.
        Folder folder = Folder.fromXml(launcher);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bind(folderInfo);
        icon.mFolder = folder;

        icon.mPreviewController = new FolderRingAnimator(launcher, icon);
        // Registering as a FolderListener makes content and title changes reach onItemChanged,
        // onItemRemoved, refresh and setTitle.
        folderInfo.addListener(icon);

        icon.setOnFocusChangeListener(launcher.focusHandler);
        return icon;
    }


    /**
     * Accepts only item types 0 and 1, and only while the folder is not full, the item is not this
     * folder's own info and the folder is not open.
     */
    private boolean canAcceptDrop(ItemInfo itemInfo) {
        final int type = itemInfo.itemType;
        return (type == 0 || type == 1) && !mFolder.isFull()
                && itemInfo != mInfo && !mInfo.opened;
    }

    public static void setSuppressSpecialIcons(boolean suppressSpecialIcons) {
        FolderIcon.suppressSpecialIcons = suppressSpecialIcons;
    }

    private static final float PREVIEW_SIZE_RATIO = 1.0f;

    /**
     * Set on attach from ViewConfiguration; it is 0 before that.
     */
    private float touchSlop;

    private int iconSize;
    private int previewSize;
    private float itemScale;
    private int scaledSize;
    private float spacing;
    private int offsetX;
    private int offsetY;
    private boolean positionsDirty = false;

    FolderRingAnimator mPreviewController = null;

    /**
     * Scratch state reused by computeItemPosition and dispatchDraw, so no object is allocated per
     * drawn slot.
     */
    private PreviewItemState currentItem = new PreviewItemState(this, 0, 0, 0, 0);
    PreviewItemState draggedItem = new PreviewItemState(this, 0, 0, 0, 0);
    /**
     * ShortcutInfo objects still flying into the folder; dispatchDraw skips their views, and a
     * RemoveItemRunnable is posted 400 ms after each one is added.
     */
    ArrayList animatingItems = new ArrayList();

    /**
     * Timer for the delayed drag callback: scheduled in onDragEnter and cancelled in
     * cancelPending.
     */
    private DragObject mDeferredCallbacks = new DragObject();

    DragDropTarget mUpdateListener = new FolderDropTarget(this);

    private int lastAvailableWidth = -1;
    private int availableWidth = -1;

    /**
     * While true, dispatchDraw takes sizes from draggedItem's icon and draws only that item.
     */
    boolean isAnimating = false;
    /**
     * Holds a drawable's bounds while drawPreviewItem draws it at icon size, so the shared
     * drawable gets its own bounds back.
     */
    private Rect savedBounds = new Rect();

    /**
     * Icon size comes from the drawable's intrinsic width; the limit is this view's measured
     * width.
     */
    private void updateSizesFor(Drawable icon) {
        updateSizes(icon.getIntrinsicWidth(), getMeasuredWidth());
    }

    /**
     * Nothing is recomputed when both inputs match the cached ones. Example: previewSize 80 and
     * iconSize 96 give 80 / 2 = 40 (integer), 40 * 1.8 = 72, 96 * 1.18 = 113 after truncation,
     * itemScale = 72 / 113 ≈ 0.637, scaledSize 61 and spacing ≈ 11. offsetX centers the preview in
     * the available width.
     */
    private void updateSizes(int itemIconSize, int iconLimit) {
        if (this.iconSize != itemIconSize || availableWidth != iconLimit) {
            final DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();

            this.iconSize = itemIconSize;
            availableWidth = iconLimit;

            int backgroundHeight = mPreviewBackground.getLayoutParams().height;
            previewSize = backgroundHeight - FolderRingAnimator.previewPadding * 2;

            int availableSpace = (int) ((previewSize) / PREVIEW_SIZE_RATIO);
            itemScale = ((((int) (availableSpace / 2 * 1.8f)) * 1.0f) / ((int) (this.iconSize * 1.1800001f)));
            scaledSize = (int) (this.iconSize * itemScale);
            spacing = scaledSize * 0.18f;

            offsetX = (availableWidth - previewSize) / 2;
            offsetY = grid.folderPreviewTopPx + FolderRingAnimator.previewPadding;
        }
    }

    /**
     * The index is clamped to MAX_PREVIEW_ITEMS. The rounded center of the scaled icon, in this
     * view's coordinates, is written into pos, and the slot's scale is returned. currentItem is
     * overwritten.
     */
    private float computeItemPosition(int i, int[] pos) {
        currentItem = getPreviewItem(Math.min(MAX_PREVIEW_ITEMS, i), currentItem);
        currentItem.x += offsetX;
        currentItem.y += offsetY;
        float transX = currentItem.x + ((currentItem.scale * iconSize)) / 2;
        float transY = currentItem.y + ((currentItem.scale * iconSize)) / 2;

        pos[0] = Math.round(transX);
        pos[1] = Math.round(transY);
        return currentItem.scale;
    }

    /**
     * Unwraps an IconWrapperDrawable to its inner drawable; the result is null when the view has
     * no top compound drawable.
     */
    private Drawable getIconDrawable(TextView v) {
        Drawable icon = v.getCompoundDrawables()[1];
        if (icon instanceof IconWrapperDrawable) {
            icon = ((IconWrapperDrawable) icon).drawable;
        }
        return icon;
    }

    private void addItemWithAnimation(ShortcutInfo info, DragOptions dragInfo, Rect finalRect,
            float scale, int index, Runnable onCompleteRunnable,
            DropEvent d) {
        // The item is marked as having no cell (-1, -1) before it joins the folder.
        info.cellX = -1;
        info.cellY = -1;

        // Without a drag view the item is just added to the model, with no animation.
        if (dragInfo != null) {
            DragLayer dragLayer = mLauncher.getDragLayer();

            Rect from = new Rect();
            dragLayer.getViewRectRelativeToSelf(dragInfo, from);

            Rect to;
            if (finalRect == null) {
                to = new Rect();

                Workspace workspace = mLauncher.getWorkspace();
                // The destination is measured with this view at scale 1 and the layout in its
                // final transition transform, and both are then restored. The returned value
                // replaces the scale argument and converts view coordinates into drag layer units.
                workspace.setFinalTransitionTransform((CellLayout) getParent().getParent());
                float scaleX = getScaleX();
                float scaleY = getScaleY();
                setScaleX(1.0f);
                setScaleY(1.0f);
                scale = dragLayer.getDescendantRectRelativeToSelf(this, to);
                setScaleX(scaleX);
                setScaleY(scaleY);
                workspace.resetTransitionTransform((CellLayout) getParent().getParent());
            } else {
                to = finalRect;
            }

            int[] center = new int[2];
            float scaleRelativeToDragLayer = computeItemPosition(index, center);
            // The preview center is in this view's units, so it is scaled into drag layer units;
            // the rect is then shifted so the drag view's center lands on it.
            center[0] = Math.round(scale * center[0]);
            center[1] = Math.round(scale * center[1]);

            to.offset(center[0] - dragInfo.getMeasuredWidth() / 2,
                    center[1] - dragInfo.getMeasuredHeight() / 2);

            // An item landing in one of the nine preview slots ends half transparent; a later one
            // fades out fully.
            float finalAlpha = index < MAX_PREVIEW_ITEMS ? 0.5f : 0.0f;
            float finalScaleFactor = scaleRelativeToDragLayer * scale;
            dragLayer.animateView(dragInfo, from, to, finalAlpha, 1, 1, finalScaleFactor,
                    finalScaleFactor, 400,
                    new DecelerateInterpolator(2), new AccelerateInterpolator(2), onCompleteRunnable,
                    0, null);
            // The item joins the model, is hidden in the open folder while it flies and is
            // recorded in animatingItems so the preview skips it. The removal runnable is posted
            // after 400 ms, the same length as the flight.
            addToFolder(info);
            animatingItems.add(info);

            mFolder.hideItem(info);

            postDelayed(new RemoveItemRunnable(this, info), 400L);
        } else {
            addToFolder(info);
        }
    }

    private static float PREVIEW_GLASS_FACTOR = 1.0f;
    private static float PREVIEW_ICON_FADEOUT_NUM = 80.0f;
    private static float SHRINK_AMPLITUDE = 0.1f;

    private static int MAX_PREVIEW_ITEMS = 9;

    /**
     * r runs from 1 at i = 0 to 0 at i = 8, so scale goes from 1 to 0.9 and alpha from 0 to 80.
     * y does not depend on scale, since the two scale terms add up to scaledSize. A non-null item
     * is reused, otherwise a new one is made.
     */
    private PreviewItemState getPreviewItem(int i, PreviewItemState item) {
        float x, y;
        float r = (MAX_PREVIEW_ITEMS - i - 1) * 1.0f / (MAX_PREVIEW_ITEMS - 1);
        float scale = 1.0f - SHRINK_AMPLITUDE * (1.0f - r);
        float offset = (1 - r) * spacing;

        float scaledSize = scale * this.scaledSize;
        float scaleOffsetY = (1.0f - scale) * this.scaledSize;
        float totalOffsetY = 0.0f;

        // Example for i = 0: r = 1, scale 1 and offset 0, so totalOffsetY equals scaledSize. With
        // previewSize 80 and scaledSize 61, x = 9.5 and y = 19 plus the top padding.
        totalOffsetY += offset + scaledSize + scaleOffsetY;

        float extraSpace = previewSize - totalOffsetY;
        x = (previewSize - scaledSize) / 2;
        y = (extraSpace / PREVIEW_GLASS_FACTOR) + getPaddingTop();

        // Multiplied by itemScale so the slot scale applies to drawables sized at iconSize.
        scale *= itemScale;

        int alpha = (int) ((1 - r) * PREVIEW_ICON_FADEOUT_NUM);
        PreviewItemState result;
        if (item == null) {
            result = new PreviewItemState(this, x, y, scale, alpha);
        } else {
            item.x = x;
            item.y = y;
            item.scale = scale;
            item.alpha = alpha;
            result = item;
        }
        return result;
    }

    /**
     * The icon is drawn at (x + offsetX, y + offsetY), scaled by item.scale, with bounds 0 to
     * iconSize; the canvas is then restored.
     */
    private void drawPreviewItem(Canvas canvas, PreviewItemState item) {
        canvas.save();
        canvas.translate(item.x + offsetX, item.y + offsetY);
        canvas.scale(item.scale, item.scale);
        Drawable d = item.icon;
        if (d != null) {
            savedBounds.set(d.getBounds());
            d.setBounds(0, 0, iconSize, iconSize);
            // An AlphaIconDrawable takes the item's alpha directly and gets its old alpha back.
            // Other drawables get a white SRC_ATOP tint at the item's alpha, which is cleared
            // after drawing. In the grid, alpha grows from 0 at slot 0 to 80 at slot 8.
            if (d instanceof AlphaIconDrawable) {
                AlphaIconDrawable td = (AlphaIconDrawable) d;
                int alpha = td.getIconAlpha();
                td.setIconAlpha(item.alpha);
                d.draw(canvas);
                td.setIconAlpha(alpha);
            } else {
                d.setColorFilter(Color.argb(item.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
                d.draw(canvas);
                d.clearColorFilter();
            }
            d.setBounds(savedBounds);
        }
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn before a folder is bound, or for an empty folder unless an animation is
        // running.
        if (mFolder == null) return;
        if (mFolder.getItemCount() == 0 && !isAnimating) return;

        ArrayList items = mFolder.getItemsInReadingOrder();

        // Only the first SPECIAL_ICON view is removed; the loop stops right after the removal.
        if (suppressSpecialIcons) {
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                View item = (View) iterator.next();
                if (item instanceof BubbleTextView) {
                    if (((ShortcutInfo) item.getTag()).appType == AppTypes.SPECIAL_ICON) {
                        items.remove(item);
                        break;
                    }
                }
            }
        }
        // A folder that held only the special icon has nothing left to draw.
        if (items.isEmpty() && !isAnimating) return;

        Drawable d = null;
        // While animating, sizes follow the dragged icon. Otherwise they follow the first item's
        // drawable, or the task manager drawable when that item is a MemoryClearWidget.
        if (isAnimating) {
            updateSizesFor(draggedItem.icon);
        } else {
            try {
                View view = (View) items.get(0);
                if (view instanceof TextView) {
                    d = getIconDrawable((TextView) view);
                } else if (view instanceof MemoryClearWidget) {
                    d = getResources().getDrawable(R.drawable.taskmanager_circle_min);
                }
            } catch (ClassCastException ce) {
                ce.printStackTrace();
                d = null;
            }
            updateSizesFor(d);

        }


        int nItemsInPreview = Math.min(items.size(), MAX_PREVIEW_ITEMS);

        final DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        if (!isAnimating) {
            boolean isNeedDraw = false;
            // Slots are drawn from last to first, so slot 0 is painted last and lies on top.
            for (int i = nItemsInPreview - 1; i >= 0; i--) {
                try {
                    View view = (View) items.get(i);
                    isNeedDraw = false;
                    // Memory-clear items draw the task manager drawable. Items still flying
                    // into the folder are skipped until their removal runnable runs.
                    if (((ShortcutInfo) view.getTag()).appType == AppTypes.MEMORY_CLEAR) {
                        if (!animatingItems.contains(view.getTag())) {
                            isNeedDraw = true;
                            d = getResources().getDrawable(R.drawable.taskmanager_circle_min);
                        }
                    } else {
                        TextView v = (TextView) items.get(i);
                        if (!animatingItems.contains(v.getTag())) {
                            isNeedDraw = true;
                            d = getIconDrawable(v);
                        }
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (isNeedDraw) {
                    currentItem = getPreviewItem(i, currentItem);
                    currentItem.icon = d;
                    // offsetY from updateSizes is replaced here: 26% of the measured height on
                    // grids wider than four columns, otherwise the height minus the label and half
                    // the padding plus 1. For example, a height of 200, label 40 and padding 8
                    // give 157. The result is then nudged by a fraction of the background height
                    // on short or tall screens.
                    if (!positionsDirty || lastAvailableWidth != availableWidth) {
                        if (LauncherApp.getInstance().getGrid().getDeviceProfile().numColumns > 4) {
                            offsetY = getMeasuredHeight() * 26 / 100;
                        } else {
                            offsetY = getMeasuredHeight() - grid.iconTextHeightPx - grid.iconDrawablePaddingPx / 2 + 1;
                            if (grid.heightDp < 614) {
                                if (mInfo.isInHotseat() || mInfo.container == ItemInfo.CONTAINER_HOTSEAT) {
                                    offsetY -= getImageViewIconYpos() / 16;
                                } else {
                                    offsetY -= getImageViewIconYpos() / 32;
                                }
                            } else if (grid.heightDp > 677) {
                                if (mInfo.isInHotseat() || mInfo.container == ItemInfo.CONTAINER_HOTSEAT) {
                                    offsetY -= getImageViewIconYpos() / 16;
                                } else {
                                    offsetY += getImageViewIconYpos() / 15;
                                }
                            }
                        }
                        positionsDirty = false;
                    }

                    // Grid slots keep only the alpha from getPreviewItem. Each icon is drawn at
                    // 0.25 scale, or 7/8 of that on short or tall screens.
                    currentItem.scale = 0.25f;
                    if (grid.heightDp > 677) {
                        currentItem.scale = currentItem.scale * 7 / 8;
                    } else if (grid.heightDp < 614) {
                        currentItem.scale = currentItem.scale * 7 / 8;
                    }
                    // Column c = i % 3 starts at previewSize/10 + c * (previewSize/4 +
                    // previewSize/20) in integer math. With previewSize 80, the columns start at
                    // 8, 32 and 56.
                    if (i % 3 == 0) {
                        currentItem.x = previewSize / 10;
                    } else {
                        currentItem.x = previewSize / 4 * (i % 3) + previewSize / 10 + previewSize / 20 * (i % 3);
                    }
                    // Row i / 3 is spaced by H/5 + H/25, where H is the background height in
                    // integer math; H = 100 puts the rows at 0, 24 and 48.
                    currentItem.y = getImageViewIconYpos() / 5 * (i / 3) + getImageViewIconYpos() / 25 * (i / 3);
                    drawPreviewItem(canvas, currentItem);
                }
            }
            // The width just drawn with is remembered, so the offset is computed again after the
            // width changes.
            lastAvailableWidth = availableWidth;
        } else {
            drawPreviewItem(canvas, draggedItem);
        }
    }

    /**
     * The incoming view must be a TextView. Sizes come from its icon and width, then a 200 ms
     * fading animation of that icon runs, and runnable is passed to the animation listener.
     */
    public void animateItemIntoFolder(View icon, Runnable runnable) {
        Drawable d = getIconDrawable((TextView) icon);
        updateSizes(d.getIntrinsicWidth(), icon.getMeasuredWidth());
        animateDrawable(d, 200, true, runnable);
    }

    /**
     * targetInfo is added to the folder at once. The dropped item then flies to preview slot
     * 1.
     */
    public void animateItemFlyOut(ShortcutInfo targetInfo, View icon, ShortcutInfo item,
            DragOptions dragInfo, Rect finalRect, float finalScale, Runnable onCompleteRunnable) {
        Drawable d;
        // A memory-clear target animates the task manager drawable instead of reading the view's
        // icon.
        if (targetInfo.appType == AppTypes.MEMORY_CLEAR) {
            d = getResources().getDrawable(R.drawable.taskmanager_circle_min);

        } else {
            d = getIconDrawable((TextView) icon);
        }

        // Sizes come from the target's drawable and the target view's width, not from this icon's
        // width.
        updateSizes(d.getIntrinsicWidth(), icon.getMeasuredWidth());

        // The target's icon animates for 350 ms without fading, and no completion runnable is
        // attached.
        animateDrawable(d, 350, false, null);

        addToFolder(targetInfo);

        addItemWithAnimation(item, dragInfo, finalRect, finalScale, 1, onCompleteRunnable, null);
    }

    /**
     * Starts a 0-to-1 ValueAnimator on this view. Its update listener gets slot 0's state and a
     * start point that centers the drawable in the preview below the top padding; with previewSize
     * 80 and a 96 px drawable, px is -8. draggedItem.icon is set first, so dispatchDraw has an
     * icon while animating.
     */
    private void animateDrawable(Drawable d, int duration, boolean fadeOut,
            final Runnable onCompleteRunnable) {
        PreviewItemState p = getPreviewItem(0, null);
        float px = (previewSize - d.getIntrinsicWidth()) / 2;
        float py = (previewSize - d.getIntrinsicHeight()) / 2 + getPaddingTop();
        draggedItem.icon = d;

        ValueAnimator va = AnimatorUtils.ofFloat(this, new float[]{0f, 1f});
        va.addUpdateListener(new FolderIconAnimationUpdate(this, fadeOut, px, p, py));
        va.addListener(new FolderIconAnimationListener(this, onCompleteRunnable));

        va.setDuration(duration);
        va.start();
    }


    /**
     * Each content callback here and below ignores its argument, then redraws the preview and
     * requests a new layout.
     */
    @Override
    public void onItemChanged(ShortcutInfo info) {
        invalidate();
        requestLayout();
    }

    @Override
    public void onItemRemoved(ShortcutInfo info) {
        invalidate();
        requestLayout();
    }

    @Override
    public void refresh() {
        invalidate();
        requestLayout();
    }

    /**
     * Unlike createFolderIcon, an empty title is shown as it is, without the hint text.
     */
    @Override
    public void setTitle(CharSequence title) {
        mFolderName.setText(title.toString());
        setContentDescription(String.format(getContext().getString(R.string.folder_name_format),
                title));
    }

    public Folder getFolder() {
        return mFolder;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Touch slop is read once the view is attached; it stays 0 until then.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The shared static flag records that some icon saved its state.
        stateSaved = true;
        return super.onSaveInstanceState();
    }

    /**
     * Long press is tracked beside the normal handling. It is armed on down, and cancelled on up,
     * on cancel, or on a move that leaves the view by more than touchSlop. The superclass result
     * is returned unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLongPressHelper.cancelLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!LayoutUtils.pointInView(this, event.getX(), event.getY(), touchSlop)) {
                    mLongPressHelper.cancelLongPress();
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        // Cancel the long press for the icon
        mLongPressHelper.cancelLongPress();
    }

    /**
     * dragInfo must be an ItemInfo. This applies the same tests onDragEnter uses before reacting.
     */
    public boolean canAcceptItem(Object dragInfo) {
        ItemInfo item = (ItemInfo) dragInfo;
        return !mFolder.isLocked() && canAcceptDrop(item);
    }

    /**
     * Needs mPreviewController, which createFolderIcon sets; it closes the accept ring and cancels
     * the scheduled callback.
     */
    public void cancelPending() {
        mPreviewController.animateClose();
        mDeferredCallbacks.cancel();
    }
}
