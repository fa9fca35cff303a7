/*
 * Moves and scales the folder icon's dragged preview item between a start point and a target state
 * on each animation frame, then redraws the icon.
 */
package com.brinedor.launcher.view.folder;

import android.animation.ValueAnimator;

class FolderIconAnimationUpdate implements ValueAnimator.AnimatorUpdateListener {
    final boolean fadeOut;
    final float startX;
    final PreviewItemState target;
    final float startY;
    final FolderIcon folderIcon;
    FolderIconAnimationUpdate(FolderIcon folderIcon, boolean fadeOut, float startX, PreviewItemState target, float startY) {
        this.folderIcon = folderIcon;
        this.fadeOut=fadeOut;
        this.startX=startX;
        this.target=target;
        this.startY=startY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        if (fadeOut) {
            // Fading out runs the path backwards: an animated value of 0.25 becomes 0.75, so the
            // item starts at the target and ends at the start point while the background's alpha
            // falls with it.
            progress = 1 - progress;
            folderIcon.mPreviewBackground.setAlpha(progress);

        }
        // Linear interpolation: startX 10, target.x 30 and progress 0.25 give 15; scale goes from
        // 1 toward target.scale the same way, so 1 to 0.5 gives 0.75 at half progress.
        folderIcon.draggedItem.x = startX + (target.x - startX) * progress;
        folderIcon.draggedItem.y = startY + (target.y - startY) * progress;
        folderIcon.draggedItem.scale = 1 + ((target.scale - 1) * progress);
        folderIcon.invalidate();
    }

}
