/*
 * Checks the widget-add flow end to end: the widget button marks the first page as waiting for a
 * drop and starts the system pick screen with a freshly allocated widget id, then a successful
 * result places an AppWidgetHostView in the free cell (3, 0) and clears all pending state. After a
 * restart the widget must still be there, and a second pick that is cancelled must leave no drop
 * pending and add no view. The test relies on Robolectric shadows for the widget manager, started
 * activities and the main looper clock.
 */
package com.brinedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brinedor.launcher.view.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {
    @Test
    public void pickedWidgetTakesTheFreeCellAndComesBackAndACancelLeavesNothingPending() {
        // Five apps fill the page so that, as the test expects, cell (3, 0) is the free cell the
        // widget lands in.
        for (String app : new String[] {"Alpha", "Bravo", "Charlie", "Delta", "Echo"}) {
            TestSupport.addApp(app);
        }
        Launcher launcher = TestSupport.startLauncher().get();
        AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.ClockWidget");
        // Without an installed provider the shadow manager has nothing to bind the picked id to.
        shadowOf(manager).addInstalledProvider(provider);
        // Clears earlier starts so the next started activity read below is the pick request
        // itself.
        shadowOf(launcher).clearNextStartedActivities();

        launcher.findViewById(R.id.widget_button).performClick();
        CellLayout page = launcher.getWorkspace().getPageAt(0);
        assertTrue(page.isDropPending());
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        // The id travels in the pick intent; -1 stands for its absence and would fail the bind.
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        manager.bindAppWidgetIdIfAllowed(id, provider.provider);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Lets the main looper run the work the result posts before the placement is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.getChildAt(3, 0) instanceof AppWidgetHostView);
        assertFalse(page.isDropPending());
        // A cellX of -1 shows the pending add info was reset after the placement.
        assertEquals(-1, launcher.pendingAddInfo.cellX);

        // Reloads from the saved state, so the widget seen here comes from storage and not from
        // the old views.
        launcher = HomeScreenTest.restart(TestSupport.lastController);
        assertTrue(launcher.getWorkspace().getPageAt(0).getChildAt(3, 0) instanceof AppWidgetHostView);

        shadowOf(launcher).clearNextStartedActivities();
        launcher.findViewById(R.id.widget_button).performClick();
        pick = shadowOf(launcher).getNextStartedActivity();
        // A cancelled pick comes back with no data intent.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(launcher.getWorkspace().getPageAt(0).isDropPending());
        assertEquals(-1, launcher.pendingAddInfo.cellX);
        // The page must hold exactly four children after the cancel, so the cancelled pick placed
        // no widget beside the one kept.
        assertEquals(1, launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets().getChildCount() - 3);
    }
}
