/*
 * Robolectric tests that check the home screen. Before each test, nineteen fake apps are
 * installed, and the launcher is started through TestSupport. The tests check how the launcher
 * fills the hotseat and the workspace pages, what a tap starts, and which page and open folder
 * come back after a restart. They also cover hidden apps, the gap-closing preference, rotation
 * locking and relabelling after a locale change. Changes that the launcher applies after a resume
 * or a broadcast are waited for by calling TestSupport.pause up to 100 times until the expected
 * state shows. The `restart` and `swipe` helpers are shared with other test classes in the
 * package.
 */
package com.brinedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.LauncherItemModel;
import com.brinedor.launcher.model.LauncherModel;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.FolderInfo;
import com.brinedor.launcher.model.info.ItemInfo;
import com.brinedor.launcher.view.CellLayout;
import com.brinedor.launcher.view.Workspace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Labels sorted alphabetically on purpose. The first test expects the first four in the
     * hotseat, then two fixed items and the next fourteen apps on page 0 (sixteen entries), and
     * only "Sierra" on page 1.
     */
    static final String[] APPS = {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf",
            "Hotel", "India", "Juliet", "Kilo", "Lima", "Mike", "November", "Oscar", "Papa",
            "Quebec", "Romeo", "Sierra"};

    @Before
    public void installApps() {
        for (String app : APPS) {
            TestSupport.addApp(app);
        }
    }

    /**
     * Pauses, stops and destroys the old activity before starting a new one, so the new launcher
     * has to rebuild its screen from what was stored. Only the activity is returned, so a second
     * restart takes its controller from TestSupport.lastController.
     */
    static Launcher restart(ActivityController<LauncherExtension> old) {
        old.pause().stop().destroy();
        return TestSupport.startLauncher().get();
    }

    /**
     * Drags horizontally across the vertical middle of the drag layer: a down event, ten evenly
     * spaced moves 10 ms apart, then an up event 10 ms after the last move.
     */
    static void swipe(Launcher launcher, float fromX, float toX) {
        View root = launcher.getDragLayer();
        float y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Interpolates linearly between the two points; for example, from 800 to 200 at i = 5
            // gives 800 + (-600) * 5 / 10 = 500.
            float x = fromX + (toX - fromX) * i / 10;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, y, 0));
        TestSupport.pause();
    }

    /**
     * Hotseat cells come first, then page 0 holds the two fixed items followed by "Echo" onward;
     * the overflow goes to page 1.
     */
    @Test
    public void firstStartFillsPagesInLabelOrderAndSecondStartReadsThem() {
        ActivityController<LauncherExtension> controller = TestSupport.startLauncher();
        Launcher launcher = controller.get();
        Workspace workspace = launcher.getWorkspace();
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"),
                LauncherStartTest.labels(launcher.getHotseat()));
        assertEquals(2, workspace.getPageCount());
        assertEquals("MemoryClearWidget", LauncherStartTest.labels(workspace.getPageAt(0)).get(0));
        assertEquals("Flashlight", LauncherStartTest.labels(workspace.getPageAt(0)).get(1));
        assertEquals("Echo", LauncherStartTest.labels(workspace.getPageAt(0)).get(2));
        assertEquals(Arrays.asList("Sierra"), LauncherStartTest.labels(workspace.getPageAt(1)));

        // "Tango" is installed only after the first layout exists. Page 1 still showing just
        // "Sierra" after the restart shows that the saved layout is reused rather than refilled
        // from scratch.
        TestSupport.addApp("Tango");
        launcher = restart(controller);
        assertEquals(LauncherStartTest.labels(launcher.getWorkspace().getPageAt(1)), Arrays.asList("Sierra"));
    }

    @Test
    public void tapsStartTheAppsIntent() {
        Launcher launcher = TestSupport.startLauncher().get();
        // Drops whatever the launch itself started, so the next started activity is the one caused
        // by the click.
        shadowOf(launcher).clearNextStartedActivities();
        CellLayout page = launcher.getWorkspace().getPageAt(0);
        // Cell (2,0) holds "Echo" because cells 0 and 1 of page 0 hold the two fixed items;
        // hotseat cell (1,0) below holds "Bravo".
        page.getChildAt(2, 0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.echo", "com.example.Main"), started.getComponent());
        launcher.getHotseat().getChildAt(1, 0).performClick();
        assertEquals("com.example.bravo", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void swipeChangesThePageAndThePageAndOpenFolderComeBack() {
        ActivityController<LauncherExtension> controller = TestSupport.startLauncher();
        FolderInfo folder = new FolderInfo();
        folder.title = "Games";
        LauncherModel.addItemToDatabase(controller.get(), folder, ItemInfo.CONTAINER_DESKTOP, 1, 1, 0);
        for (int i = 0; i < 2; i++) {
            AppItemInfo app = (AppItemInfo) LauncherApp.getInstance().getModel().getAllApps().get(i);
            // Each of the first two apps is placed inside the folder by using the folder's id as
            // its container, at cells (0,0) and (1,0).
            LauncherModel.addItemToDatabase(controller.get(), app.createItem(), folder.id, 0, i, 0);
        }
        // Restarts so that the rows just written to the database are loaded into views.
        Launcher launcher = restart(controller);
        int width = launcher.getDragLayer().getWidth();
        // A right-to-left drag over 60% of the width moves forward by one page.
        swipe(launcher, width * 0.8f, width * 0.2f);
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        launcher.getWorkspace().getPageAt(1).getChildAt(1, 0).performClick();
        assertNotNull(launcher.getOpenFolder());

        launcher = restart(TestSupport.lastController);
        // The open folder is restored asynchronously, so the loop waits for it before checking
        // both the page and the folder title.
        for (int i = 0; i < 100 && launcher.getOpenFolder() == null; i++) {
            TestSupport.pause();
        }
        assertEquals(1, launcher.getWorkspace().getCurrentPage());
        assertEquals("Games", String.valueOf(launcher.getOpenFolder().getInfo().title));
    }

    @Test
    public void hiddenAppsAreLeftOutUntilShownAgain() {
        SharedPreferences prefs = prefs();
        // The hidden list holds package#activity entries. Hiding "Echo" keeps it off page 0, and
        // an empty string clears the list again.
        prefs.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, "com.example.echo#com.example.Main").commit();
        ActivityController<LauncherExtension> controller = TestSupport.startLauncher();
        assertFalse(LauncherStartTest.labels(controller.get().getWorkspace().getPageAt(0)).contains("Echo"));
        prefs.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, "").commit();
        // Pausing and resuming is what makes the launcher pick up the changed preference; the loop
        // then waits for "Echo" to reappear.
        controller.pause().resume();
        for (int i = 0; i < 100 && !LauncherStartTest.labels(controller.get().getWorkspace().getPageAt(0)).contains("Echo"); i++) {
            TestSupport.pause();
        }
        assertTrue(LauncherStartTest.labels(controller.get().getWorkspace().getPageAt(0)).contains("Echo"));
    }

    static SharedPreferences prefs() {
        return LauncherApp.getInstance().getSharedPreferences(LauncherApp.getPreferencesName(), 0);
    }

    @Test
    public void hiddenAppsAreLeftOutOfAllAppsAndTheAzList() {
        prefs().edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, "com.example.echo#com.example.Main").commit();
        Launcher launcher = TestSupport.startLauncher().get();
        // The all-apps grid gets its adapter later, so the loop waits until one is set.
        GridView grid = (GridView) launcher.findViewById(R.id.apps_customize);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            TestSupport.pause();
        }
        launcher.prepareAzMode();
        // With "Echo" hidden, index 4 of the sorted list falls to "Foxtrot" (Alpha to Delta fill
        // 0–3), and both lists hold 19 - 1 = 18 entries.
        assertEquals("Foxtrot", ((AppItemInfo) grid.getAdapter().getItem(4)).title);
        assertEquals(APPS.length - 1, grid.getAdapter().getCount());
        assertEquals(APPS.length - 1, ((ListView) launcher.findViewById(R.id.az_list)).getAdapter().getCount());
    }

    @Test
    public void hidingTheAppsOfThePageShownShowsAPageThatIsLeft() {
        ActivityController<LauncherExtension> controller = TestSupport.startLauncher();
        Workspace workspace = controller.get().getWorkspace();
        // Moves to page 1, whose only item is "Sierra".
        swipe(controller.get(), workspace.getWidth() * 0.8f, workspace.getWidth() * 0.2f);
        prefs().edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, "com.example.sierra#com.example.Main").commit();
        controller.pause().resume();
        // Hiding "Sierra" empties page 1. Once the page count drops to one, the current page has
        // to fall back to 0.
        for (int i = 0; i < 100 && workspace.getPageCount() > 1; i++) {
            TestSupport.pause();
        }
        assertEquals(0, workspace.getCurrentPage());
    }

    @Test
    public void anItemThatNoLongerFitsItsPageGoesToTheNextPage() {
        ActivityController<LauncherExtension> controller = TestSupport.startLauncher();
        // The tag of a cell view is its ItemInfo; here that is "Sierra" at page 1, cell (0,0).
        ItemInfo sierra = (ItemInfo) controller.get().getWorkspace().getPageAt(1).getChildAt(0, 0).getTag();
        // Points "Sierra" at cell (3,3) of page 0, which already holds sixteen entries. After the
        // restart, page 1 still has exactly one item, so the item was pushed on to the next page.
        LauncherModel.moveItemInDatabase(controller.get(), sierra, ItemInfo.CONTAINER_DESKTOP, 0, 3, 3);
        Launcher launcher = restart(controller);
        assertEquals(1, LauncherStartTest.labels(launcher.getWorkspace().getPageAt(1)).size());
    }

    @Test
    public void switchingAutoRemoveTakesEffectOnReturn() {
        // The preference key is spelled exactly as stored; a different spelling would read a
        // separate, unset value.
        prefs().edit().putBoolean("is_auto_remove_vacany", false).commit();
        ActivityController<LauncherExtension> controller = TestSupport.startLauncher();
        CellLayout page = controller.get().getWorkspace().getPageAt(0);
        // Deleting "Echo" while gap-closing is off leaves cell (2,0) empty.
        LauncherModel.deleteItemFromDatabase(controller.get(), (ItemInfo) page.getChildAt(2, 0).getTag());
        prefs().edit().putBoolean("is_auto_remove_vacany", true).commit();
        controller.pause().resume();
        // The same CellLayout reference is checked after resume. The test expects "Foxtrot" to
        // slide into the freed cell once the setting has been turned on.
        for (int i = 0; i < 100 && !"Foxtrot".equals(((TextView) page.getChildAt(2, 0)).getText()); i++) {
            TestSupport.pause();
        }
        assertEquals("Foxtrot", ((TextView) page.getChildAt(2, 0)).getText());
    }

    @Test
    public void autoRemoveVacancyPacksPagesOnlyWhenOn() {
        ActivityController<LauncherExtension> controller = TestSupport.startLauncher();
        CellLayout page = controller.get().getWorkspace().getPageAt(0);
        LauncherModel.deleteItemFromDatabase(controller.get(), (ItemInfo) page.getChildAt(2, 0).getTag());
        // Uses the launcher's own preferences object, which stays usable after that activity is
        // destroyed.
        SharedPreferences prefs = controller.get().preferences;
        prefs.edit().putBoolean("is_auto_remove_vacany", false).commit();
        Launcher launcher = restart(controller);
        // With gap-closing off, the gap survives a restart and "Foxtrot" stays at (3,0); after the
        // setting is turned on and the app restarts again, "Foxtrot" moves to (2,0).
        assertNull(launcher.getWorkspace().getPageAt(0).getChildAt(2, 0));
        assertEquals("Foxtrot", ((TextView) launcher.getWorkspace().getPageAt(0).getChildAt(3, 0)).getText());
        prefs.edit().putBoolean("is_auto_remove_vacany", true).commit();
        launcher = restart(TestSupport.lastController);
        assertEquals("Foxtrot", ((TextView) launcher.getWorkspace().getPageAt(0).getChildAt(2, 0)).getText());
    }

    @Test
    public void localeChangeRebindsLabelsAndAutoRotateDecidesTheLock() {
        Launcher launcher = TestSupport.startLauncher().get();
        // While the accelerometer rotation setting is not on, the launcher locks the orientation
        // to NOSENSOR.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, launcher.getRequestedOrientation());
        ContentResolver resolver = launcher.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        // Writing the setting alone does not notify observers, so the change is announced
        // explicitly on the setting's URI.
        resolver.notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        TestSupport.pause();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launcher.getRequestedOrientation());

        ShadowPackageManager pm = shadowOf(launcher.getPackageManager());
        // Relabels the "Alpha" activity as "Alfa" in the shadow package manager. "Alfa" still
        // sorts first, so it stays in hotseat position 0 after the rebind.
        ActivityInfo info = pm.addActivityIfNotPresent(new ComponentName("com.example.alpha", "com.example.Main"));
        info.nonLocalizedLabel = "Alfa";
        pm.addOrUpdateActivity(info);
        launcher.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        for (int i = 0; i < 100 && !LauncherStartTest.labels(launcher.getHotseat()).contains("Alfa"); i++) {
            TestSupport.pause();
        }
        assertEquals("Alfa", LauncherStartTest.labels(launcher.getHotseat()).get(0));
    }
}
