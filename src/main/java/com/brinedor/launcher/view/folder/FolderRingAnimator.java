/*
 * Animates the ring shown around a folder icon while an item is dragged onto it, growing it on
 * open and shrinking it on close. The ring drawables, cell size and preview padding are static,
 * loaded by the first constructor that finds FolderIcon.stateSaved set. Each animation writes ring
 * sizes in pixels into scaleX and scaleY and invalidates the CellLayout given through
 * setCellLayout, and starting one direction cancels the other.
 */
package com.brinedor.launcher.view.folder;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.R;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.utils.AnimatorUtils;
import com.brinedor.launcher.view.CellLayout;

public class FolderRingAnimator {


    public static Drawable outerRing = null;
    public static Drawable innerRing = null;
    /**
     * Both stay -1 until a constructor loads the shared values.
     */
    public static int cellSize = -1;
    public static int previewPadding = -1;

    // Current ring sizes, updated while the ring grows or shrinks.
    public float scaleX;
    public float scaleY;
    public int positionX;
    public int positionY;
    public FolderIcon folderIcon = null;

    CellLayout cellLayout;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;


    public FolderRingAnimator(Launcher launcherActivity, FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        Resources res = launcherActivity.getResources();

        // The shared static values are loaded once, on the UI thread.
        if (FolderIcon.stateSaved) {
            // Loading runs only on the main thread; any other thread gets a RuntimeException.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("FolderRingAnimator loading drawables on non-UI thread " +
                        Thread.currentThread());
            }

            cellSize = LauncherApp.getInstance().getGrid().getDeviceProfile().cellSize;
            previewPadding = res.getDimensionPixelSize(R.dimen.folder_preview_padding);
            outerRing = res.getDrawable(R.drawable.portal_ring_outer_holo);
            innerRing = res.getDrawable(R.drawable.portal_ring_inner_nolip_holo);
            FolderIcon.previewDrawable = res.getDrawable(R.drawable.portal_ring_rest);

            // Clearing the flag makes later instances reuse the values already loaded.
            FolderIcon.stateSaved = false;
        }
    }

    public void animateOpen() {


        // A cancelled hide animator still fires its end listener, which removes the ring and shows
        // the preview background before the grow starts.
        if (hideAnimator != null) hideAnimator.cancel();
        showAnimator = AnimatorUtils.ofFloat(cellLayout, new float[]{0, 1});
        showAnimator.setDuration(100);
        // Over 100 ms the ring grows from cellSize to 1.3 times that in width and 1.15 times in
        // height.
        showAnimator.addUpdateListener(new RingGrowUpdate(this, cellSize));
        showAnimator.addListener(new RingShowStartListener(this));
        showAnimator.start();


    }

    public void setPosition(int cellX, int cellY) {
        this.positionX = cellX;
        this.positionY = cellY;
    }

    /**
     * Sets the CellLayout that is invalidated while the ring animates.
     */
    public void setCellLayout(CellLayout currentDragLayout) {
        this.cellLayout = currentDragLayout;
    }

    public void animateClose() {
        if (showAnimator != null) {
            showAnimator.cancel();
        }

        // Shrinks from the grown size back to cellSize; its end listener takes the ring off the
        // layout.
        hideAnimator = AnimatorUtils.ofFloat(cellLayout, new float[]{0f, 1f});
        hideAnimator.setDuration(100);
        hideAnimator.addUpdateListener(new RingShrinkUpdate(this, cellSize));
        hideAnimator.addListener(new RingShowEndListener(this));
        hideAnimator.start();


    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
