package com.brinedor.launcher.control;

import android.view.View;

/**
 * Where a drag started; told how it ended.
 */
public interface DragSource {
    void onDropCompleted(View target, DropEvent event, boolean isFlingToDelete, boolean success);
}
