/*
 * Launcher navigation tests. Each one installs six apps, starts the launcher and clears the
 * activities started at launch. Clicks and synthetic touch sequences are followed by a fixed idle
 * of the main looper, so that posted work and animations finish before the asserts. The tests
 * cover the all-apps grid, the A–Z mode and its persistence across a restart, the market, settings
 * and wallpaper buttons, and the search overlay opened by dragging past the first page.
 */
package com.brinedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinedor.launcher.function.settings.SettingActivity;
import com.brinedor.launcher.function.wallpaper.WallpaperActivity;
import com.brinedor.launcher.model.info.AppItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    Launcher launcher;

    @Before
    public void start() {
        for (String app : new String[] {"Kilo", "Alpha", "Echo", "Bravo", "Delta", "Charlie"}) {
            TestSupport.addApp(app);
        }
        launcher = TestSupport.startLauncher().get();
        shadowOf(launcher).clearNextStartedActivities();
    }

    /**
     * Advances the main looper's clock by the given time and runs everything that becomes due
     * within it.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each click is followed by 500 ms of looper time.
     */
    void click(int id) {
        launcher.findViewById(id).performClick();
        idle(500);
    }

    @Test
    public void allAppsListsEveryAppByLabelStartsOneAndBackReturns() {
        click(R.id.all_apps_button);
        GridView grid = (GridView) launcher.findViewById(R.id.apps_customize);
        assertEquals(View.VISIBLE, grid.getVisibility());
        String labels = "";
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels += ((AppItemInfo) grid.getAdapter().getItem(i)).title + " ";
        }
        // The grid lists the six labels in sorted order, so index 5 below is "Kilo".
        assertEquals("Alpha Bravo Charlie Delta Echo Kilo ", labels);
        // The adapter builds a new row view for position 5, and clicking it starts that app.
        grid.getAdapter().getView(5, null, grid).performClick();
        assertEquals("com.example.kilo", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        launcher.onBackPressed();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(LauncherState.WORKSPACE, launcher.currentState);
    }

    @Test
    public void azModeIsChosenKeptForTheNextStartAndLeft() {
        click(R.id.mode_menu_button);
        // The mode menu shows a popup; its item switches to A–Z mode, closes the popup and stores
        // the mode under "APPLICATION_LIST_MODE".
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.foto_popup_item).performClick();
        assertFalse(popup.isShowing());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.az_mode).getVisibility());
        assertEquals(6, ((ListView) launcher.findViewById(R.id.az_list)).getAdapter().getCount());
        assertTrue(launcher.preferences.getBoolean("APPLICATION_LIST_MODE", false));

        // After the restart, the stored flag brings A–Z mode back. Leaving it must store false;
        // the default of true in the read below makes sure the value was really written.
        launcher = HomeScreenTest.restart(TestSupport.lastController);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.az_mode).getVisibility());
        click(R.id.normal_mode);
        assertEquals(View.GONE, launcher.findViewById(R.id.az_mode).getVisibility());
        assertFalse(launcher.preferences.getBoolean("APPLICATION_LIST_MODE", true));
    }

    @Test
    public void marketToastsAndSettingsAndWallpaperOpenTheirScreens() {
        click(R.id.market_button);
        assertEquals("market", ShadowToast.getTextOfLatestToast());
        click(R.id.settings_button);
        assertEquals(SettingActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        click(R.id.wallpaper_button);
        assertEquals(WallpaperActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * `from` and `to` are fractions of the drag layer's width. There are five moves 20 ms apart;
     * for example, 0.1 to 0.7 at i = 3 gives 0.1 + 0.6 * 3 / 5 = 0.46 of the width.
     */
    void swipe(float from, float to) {
        View root = launcher.getDragLayer();
        float w = root.getWidth();
        float y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, y, 0));
        for (int i = 1; i <= 5; i++) {
            float x = w * (from + (to - from) * i / 5);
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w * to, y, 0));
        idle(500);
    }

    /**
     * Taps the centre of the page-0 icon at cell (2,0) ("Echo") with a down and an up sent through
     * the drag layer, so anything drawn above the icon receives the tap first.
     */
    void tapFirstPageIcon() {
        View icon = launcher.getWorkspace().getPageAt(0).getChildAt(2, 0);
        android.graphics.Rect r = new android.graphics.Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(icon, r);
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle(100);
    }

    @Test
    public void swipePastTheFirstPageOpensTheSearchOverlay() {
        View overlay = launcher.findViewById(R.id.search_overlay);
        // A drag of 0.1 of the width is too short to open the overlay.
        swipe(0.1f, 0.2f);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        swipe(0.1f, 0.7f);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // A translation within half a pixel of zero means the overlay has fully slid into place.
        // While it is shown, the tap must not reach the icon.
        assertEquals(0f, overlay.getTranslationX(), 0.5f);
        tapFirstPageIcon();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Back hides the overlay, after which the same tap starts "Echo".
        launcher.onBackPressed();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        tapFirstPageIcon();
        assertEquals("com.example.echo", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }
}
