/*
 * Shows an app or shortcut as an icon above its title. The apply methods size the icon from the
 * grid and keep the item as the view's tag. Touch events start and cancel a LongPressHelper check,
 * and onDraw adds a colored circle when a mark is set.
 */
package com.brinedor.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.ShortcutInfo;
import com.brinedor.launcher.utils.IconWrapperDrawable;
import com.brinedor.launcher.utils.LayoutUtils;
import com.brinedor.launcher.utils.LongPressHelper;

/**
 * An icon with its label below it. Selected and delete marks are drawn at the icon's top-left
 * corner.
 */
public class BubbleTextView extends TextView {
    private final LongPressHelper longPressHelper;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selectedMark;
    private boolean deleteMark;
    private float touchSlop;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        longPressHelper = new LongPressHelper(this);
        // Slop in pixels for this display; a move farther than this outside the view ends the
        // long-press wait.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void applyFromAppInfo(AppItemInfo info) {
        applyIcon(info.icon, info.title);
        setTag(info);
    }

    public void applyFromItemInfo(ShortcutInfo info) {
        applyIcon(info.icon, info.title);
        setTag(info);
    }

    private void applyIcon(Bitmap icon, CharSequence title) {
        DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        // A null icon keeps whatever top drawable the view already has; padding and title are
        // still set.
        if (icon != null) {
            // The AlphaIconDrawable lets the icon be washed white, and the wrapper fixes it at
            // iconSizePx square.
            IconWrapperDrawable drawable = new IconWrapperDrawable(
                    new AlphaIconDrawable(getResources(), icon), grid.iconSizePx);
            setCompoundDrawables(null, drawable, null, null);
        }
        setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
        setText(title);
    }

    public void setSelectedMark(boolean selected) {
        selectedMark = selected;
    }

    public void setDeleteMark(boolean delete) {
        deleteMark = delete;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedMark || deleteMark) {
            // One mark, a fifth of the icon wide, inside the corner AppRemoveTouchListener tests.
            float radius = LauncherApp.getInstance().getGrid().getDeviceProfile().iconSizePx / 5f;
            // Delete takes precedence when both marks are set, giving a red circle; otherwise the
            // circle is green.
            markPaint.setColor(deleteMark ? Color.RED : Color.rgb(0, 160, 0));
            // The circle is offset by the scroll so it stays at the visible top-left. For example,
            // iconSizePx 100 gives radius 20 and a 40-pixel circle centered at (20, 20).
            canvas.drawCircle(getScrollX() + radius, getScrollY() + radius, radius, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TextView handles the event first (click, pressed state), and its result is returned
        // unchanged.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressHelper.postCheckForLongPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                longPressHelper.cancelLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!LayoutUtils.pointInView(this, event.getX(), event.getY(), touchSlop)) {
                    longPressHelper.cancelLongPress();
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
        // Also drops the helper's pending check; Workspace calls cancelLongPress on a page's items
        // when paging starts.
        longPressHelper.cancelLongPress();
    }
}
