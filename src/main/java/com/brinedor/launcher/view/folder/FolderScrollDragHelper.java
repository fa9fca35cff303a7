package com.brinedor.launcher.view.folder;

import android.widget.ScrollView;

public class FolderScrollDragHelper extends android.support.v4.widget.a_2 {
    private final ScrollView scrollView;

    public FolderScrollDragHelper(ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
        b(0);
        a(1);
        b(true);
        a(1500.0F, 1500.0F);

        d(0);
        c(0);
    }

    @Override
    public void a(int targetScrollX, int targetScrollY) {
        // scrollBy moves relative to the current position, so the arguments act as offsets, not
        // absolute positions.
        scrollView.scrollBy(targetScrollX, targetScrollY);
    }

    @Override
    public boolean e(int targetScrollX) {
        return false;
    }

    @Override
    public boolean f(int targetScrollY) {
        return scrollView.canScrollVertically(targetScrollY);
    }
}
