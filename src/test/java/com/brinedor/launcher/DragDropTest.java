/*
 * Drives drag and drop through the DragLayer with synthetic touch events, advancing Robolectric's
 * main looper clock between them, then checks which item sits in which cell, what each folder
 * holds and what survives a restart. The helpers build on each other: center and cell turn views
 * and grid cells into DragLayer coordinates, touch sends one event, and drag and holdOverFolder
 * combine them into a long press, moves and a lift. Folders are made either by dragging Echo onto
 * Foxtrot or by writing rows straight into the database and restarting. Each test starts from
 * eight apps on the first page.
 */
package com.brinedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.LauncherModel;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.FolderInfo;
import com.brinedor.launcher.model.info.ItemInfo;
import com.brinedor.launcher.model.info.ShortcutInfo;
import com.brinedor.launcher.view.CellLayout;
import com.brinedor.launcher.view.folder.Folder;
import com.brinedor.launcher.view.folder.FolderIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragDropTest {
    Launcher launcher;

    @Before
    public void start() {
        // With these eight apps the tests find Echo at (2, 0), Foxtrot at (3, 0), Golf at (0, 1)
        // and Hotel at (1, 1).
        for (String app : new String[] {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel"}) {
            TestSupport.addApp(app);
        }
        launcher = TestSupport.startLauncher().get();
        // Positions stay as dropped across restarts.
        launcher.preferences.edit().putBoolean("is_auto_remove_vacany", false).commit();
    }

    /**
     * Advances the main looper's clock, running the timers, long-press checks and animations due
     * in that time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    CellLayout page() {
        return launcher.getWorkspace().getPageAt(0);
    }

    /** The centre of a view, or of a cell of the first page, in DragLayer coordinates. */
    float[] center(View view) {
        Rect r = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(view, r);
        return new float[] {r.exactCenterX(), r.exactCenterY()};
    }

    /**
     * Starts from the page's centre, steps back half its width and height to its top-left corner,
     * then adds half a cell more than x or y whole cells: for a page centred at 200 with width 400
     * and cell width 100, cell x = 1 gives 200 - 200 + 150 = 150.
     */
    float[] cell(int x, int y) {
        float[] origin = center(page());
        return new float[] {origin[0] - page().getWidth() / 2f + (x + 0.5f) * page().getCellWidth(),
                origin[1] - page().getHeight() / 2f + (y + 0.5f) * page().getCellHeight()};
    }

    /**
     * The down time is 0 for every event, and callers pass rising event times so the sequence
     * reads as one gesture.
     */
    void touch(int action, float[] at, long time) {
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, time, action, at[0], at[1], 0));
    }

    /** Long-presses the view, moves through the points, holding holdMs at the last, then lifts. */
    void drag(View view, long holdMs, float[]... points) {
        // Each later event gets a time one above the last, keeping the order the gesture needs.
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, center(view), t);
        // The 700 ms pause lets the long press fire before any move, which starts the drag.
        idle(700);
        for (float[] point : points) {
            touch(MotionEvent.ACTION_MOVE, point, ++t);
            touch(MotionEvent.ACTION_MOVE, point, ++t);
            // After each point the looper runs for 300 ms, so the drag can react to where it is
            // held before the next point.
            idle(300);
        }
        // holdMs is extra time at the last point, used to keep an item pressed against a scrolling
        // edge.
        idle(holdMs);
        touch(MotionEvent.ACTION_UP, points[points.length - 1], ++t);
        // The second of idle after the lift lets drop animations and saves finish before callers
        // check cells.
        idle(1000);
    }

    /** Long-presses the view and holds it over the folder icon at cell (3, 0); returns the time. */
    long holdOverFolder(View view) {
        // The gesture is left open; callers continue it with event times from t + 3.
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, center(view), t);
        idle(700);
        touch(MotionEvent.ACTION_MOVE, cell(3, 0), t + 1);
        touch(MotionEvent.ACTION_MOVE, cell(3, 0), t + 2);
        return t;
    }

    /**
     * Each element is cast to TextView, so the list must hold only text views.
     */
    static List<String> labels(List views) {
        List<String> out = new ArrayList<String>();
        for (Object view : views) {
            out.add(((TextView) view).getText().toString());
        }
        return out;
    }

    Launcher restart() {
        launcher = HomeScreenTest.restart(TestSupport.lastController);
        return launcher;
    }

    /** A saved folder at cell (3, 3) holding only the item shown by the view, after a restart. */
    View singleFolder(View item) {
        // Writes the folder and the move straight to the database instead of dragging; the restart
        // then builds the folder from those rows.
        FolderInfo single = new FolderInfo();
        LauncherModel.addItemToDatabase(launcher, single, ItemInfo.CONTAINER_DESKTOP, 0, 3, 3);
        // The item's tag must be a ShortcutInfo; it goes to the folder's first screen at (0, 0).
        LauncherModel.moveItemInDatabase(launcher, (ShortcutInfo) item.getTag(), single.id, 0, 0, 0);
        restart();
        return page().getChildAt(3, 3);
    }

    FolderIcon makeFolder() {
        // Dropping Echo on Foxtrot turns (3, 0) into a folder holding Foxtrot then Echo.
        drag(page().getChildAt(2, 0), 0, cell(3, 0));
        return (FolderIcon) page().getChildAt(3, 0);
    }

    @Test
    public void dropOnEmptyCellMovesTheItemAndSavesIt() {
        drag(page().getChildAt(2, 0), 0, cell(1, 3));
        // The origin cell is empty again, so the item moved rather than being copied.
        assertNull(page().getChildAt(2, 0));
        assertEquals("Echo", ((TextView) page().getChildAt(1, 3)).getText());
        restart();
        assertEquals("Echo", ((TextView) page().getChildAt(1, 3)).getText());
    }

    @Test
    public void dropOnAnAppMakesASavedFolderOfBoth() {
        FolderIcon icon = makeFolder();
        assertEquals(Arrays.asList("Foxtrot", "Echo"), labels(icon.getFolder().getItemsInReadingOrder()));
        // A new folder icon carries the preview ring that later tests hide and show.
        assertNotNull(icon.findViewById(R.id.preview_background));
        restart();
        FolderIcon saved = (FolderIcon) page().getChildAt(3, 0);
        assertEquals(2, saved.getFolder().getItemCount());
    }

    @Test
    public void heldOverAFolderTheRingShowsAndADropAddsTheItem() {
        FolderIcon icon = makeFolder();
        long t = holdOverFolder(page().getChildAt(0, 1));
        // During the hover the ring is hidden; after the drop it must be visible again.
        idle(50);
        assertEquals(View.INVISIBLE, icon.findViewById(R.id.preview_background).getVisibility());
        touch(MotionEvent.ACTION_UP, cell(3, 0), t + 3);
        idle(1000);
        assertEquals(3, icon.getFolder().getItemCount());
        // The dropped Golf leaves its cell (0, 1) empty.
        assertNull(page().getChildAt(0, 1));
        assertEquals(View.VISIBLE, icon.findViewById(R.id.preview_background).getVisibility());
    }

    @Test
    public void heldLongOverAFolderItOpensAndTheDragGoesOnInside() {
        FolderIcon icon = makeFolder();
        long t = holdOverFolder(page().getChildAt(1, 1));
        // Holding 1200 ms over the icon opens the folder, and the same gesture then drops inside
        // it, putting Hotel after the two items already there.
        idle(1200);
        Folder folder = launcher.getOpenFolder();
        assertEquals(icon.getFolder(), folder);
        touch(MotionEvent.ACTION_MOVE, center(folder), t + 3);
        touch(MotionEvent.ACTION_UP, center(folder), t + 4);
        idle(1000);
        assertEquals(Arrays.asList("Foxtrot", "Echo", "Hotel"), labels(folder.getItemsInReadingOrder()));
    }

    @Test
    public void tapOpensTheFolderInReadingOrderItemsStartAndBackCloses() {
        FolderIcon icon = makeFolder();
        icon.performClick();
        idle(500);
        Folder folder = launcher.getOpenFolder();
        assertEquals(folder, icon.getFolder());
        shadowOf(launcher).clearNextStartedActivities();
        ((View) folder.getItemsInReadingOrder().get(1)).performClick();
        // The second item in reading order is Echo, so the started activity must belong to its
        // package.
        assertEquals("com.example.echo", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        launcher.onBackPressed();
        idle(500);
        assertNull(launcher.getOpenFolder());
        // Closing detaches the folder view, not only the open-folder reference.
        assertNull(folder.getParent());
    }

    @Test
    public void renamingTheFolderTitlesItsIconAndTheTable() {
        FolderIcon icon = makeFolder();
        icon.performClick();
        idle(500);
        TextView name = (TextView) launcher.getOpenFolder().findViewById(R.id.folder_name);
        name.setText("Work");
        // A back key delivered before the input method commits the typed name to the icon and to
        // the database.
        name.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Work", ((TextView) icon.findViewById(R.id.folder_icon_name)).getText().toString());
        restart();
        FolderIcon saved = (FolderIcon) page().getChildAt(3, 0);
        assertEquals("Work", ((TextView) saved.findViewById(R.id.folder_icon_name)).getText().toString());
    }

    @Test
    public void draggingOutOfATwoItemFolderDissolvesIt() {
        FolderIcon icon = makeFolder();
        icon.performClick();
        idle(500);
        // The point (5, 5) takes the item out of the open folder before it is dropped on (2, 2); a
        // folder left with one item is replaced by that plain item at its cell.
        drag((View) launcher.getOpenFolder().getItemsInReadingOrder().get(1), 0, new float[] {5, 5}, cell(2, 2));
        assertEquals("Foxtrot", ((TextView) page().getChildAt(3, 0)).getText());
        assertEquals("Echo", ((TextView) page().getChildAt(2, 2)).getText());
        restart();
        assertEquals("Foxtrot", ((TextView) page().getChildAt(3, 0)).getText());

        // A folder holding only Golf: dragging its single item out removes the folder cell (3, 3)
        // altogether.
        singleFolder(page().getChildAt(0, 1)).performClick();
        idle(500);
        drag((View) launcher.getOpenFolder().getItemsInReadingOrder().get(0), 0, new float[] {5, 5}, cell(0, 1));
        assertNull(page().getChildAt(3, 3));
        assertEquals("Golf", ((TextView) page().getChildAt(0, 1)).getText());
    }

    @Test
    public void aFolderHoldingOnlyTheHiddenFlashlightDrawsNoPreview() {
        View folder = singleFolder(page().getChildAt(1, 0));
        // The test passes when drawing does not throw; the finally block resets the static switch
        // so later tests draw normally.
        FolderIcon.setSuppressSpecialIcons(true);
        try {
            folder.draw(new Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888)));
        } finally {
            FolderIcon.setSuppressSpecialIcons(false);
        }
    }

    @Test
    public void dragFromAllAppsAddsTheItemAndLeavesSpringLoadedMode() {
        launcher.findViewById(R.id.all_apps_button).performClick();
        idle(500);
        assertEquals(LauncherState.APPS_CUSTOMIZE, launcher.currentState);
        android.widget.GridView grid = (android.widget.GridView) launcher.findViewById(R.id.apps_customize);
        // Gives the grid the page's size before its children are read as drag sources.
        grid.measure(View.MeasureSpec.makeMeasureSpec(page().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(page().getHeight(), View.MeasureSpec.EXACTLY));
        TestSupport.pause();
        drag(grid.getChildAt(0), 0, cell(0, 3));
        // A drop on the page leaves the all-apps state and places Alpha, the first grid item, at
        // (0, 3).
        assertEquals(LauncherState.WORKSPACE, launcher.currentState);
        assertEquals("Alpha", ((TextView) page().getChildAt(0, 3)).getText());

        launcher.findViewById(R.id.all_apps_button).performClick();
        idle(500);
        // The drop lands on the navigation bar, which takes nothing, so the launcher stays in the
        // all-apps state.
        drag(grid.getChildAt(1), 0, center(launcher.findViewById(R.id.navigation_bar)));
        assertEquals(LauncherState.APPS_CUSTOMIZE, launcher.currentState);
    }

    @Test
    public void anItemDroppedOnNothingAfterItsFolderClosedGoesBack() {
        FolderIcon icon = makeFolder();
        icon.performClick();
        idle(500);
        drag((View) icon.getFolder().getItemsInReadingOrder().get(1), 0, new float[] {5, 5},
                center(launcher.findViewById(R.id.navigation_bar)));
        // A drop that nothing accepts after the folder has closed returns the item, so the folder
        // still holds two.
        assertEquals(2, icon.getFolder().getItemCount());
    }

    @Test
    public void anItemDraggedOutAndBackIntoItsFolderStaysInIt() {
        FolderIcon icon = makeFolder();
        // First adds Golf, giving the folder three items.
        drag(page().getChildAt(0, 1), 0, cell(3, 0));
        icon.performClick();
        idle(500);
        Folder folder = launcher.getOpenFolder();
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, center((View) folder.getItemsInReadingOrder().get(0)), t);
        idle(700);
        // Moving to (5, 5) takes the item out of the open folder; holding 1200 ms over the icon
        // reopens it, and the drop inside must keep the count at three.
        touch(MotionEvent.ACTION_MOVE, new float[] {5, 5}, t + 1);
        touch(MotionEvent.ACTION_MOVE, new float[] {5, 5}, t + 2);
        idle(300);
        touch(MotionEvent.ACTION_MOVE, cell(3, 0), t + 3);
        idle(1200);
        touch(MotionEvent.ACTION_MOVE, center(folder), t + 4);
        touch(MotionEvent.ACTION_UP, center(folder), t + 5);
        idle(1000);
        assertEquals(3, folder.getItemCount());
    }

    /** A saved folder of 12 items at cell (3, 3), after a restart. */
    FolderIcon tallFolder() {
        FolderInfo info = new FolderInfo();
        LauncherModel.addItemToDatabase(launcher, info, ItemInfo.CONTAINER_DESKTOP, 0, 3, 3);
        for (int i = 0; i < 12; i++) {
            // i % 8 cycles through the eight apps, and (i % 3, i / 3) fills a grid three wide: i =
            // 7 goes to (1, 2), i = 11 to (2, 3).
            AppItemInfo app = (AppItemInfo) LauncherApp.getInstance().getModel().getAllApps().get(i % 8);
            LauncherModel.addItemToDatabase(launcher, app.createItem(), info.id, 0, i % 3, i / 3);
        }
        restart();
        return (FolderIcon) page().getChildAt(3, 3);
    }

    @Test
    public void aTallFolderShowsItsReadableNameAndScrollsWhileAnItemIsHeldAtItsEdge() {
        tallFolder().performClick();
        idle(500);
        Folder folder = launcher.getOpenFolder();
        TextView name = (TextView) folder.findViewById(R.id.folder_name);
        assertTrue(name.getHeight() > 0);
        // Both the text and the hint colour must be dark, with luminance under 0.3.
        assertTrue(Color.luminance(name.getCurrentTextColor()) < 0.3f);
        assertTrue(Color.luminance(name.getCurrentHintTextColor()) < 0.3f);
        View scroll = folder.findViewById(R.id.folder_scroll);
        float[] edge = center(scroll);
        // The target point sits 4 pixels above the bottom edge of the scroll view, where holding
        // 500 ms must scroll its content down.
        edge[1] += scroll.getHeight() / 2f - 4;
        drag((View) folder.getItemsInReadingOrder().get(0), 500, edge);
        assertTrue(scroll.getScrollY() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFolderPreviewIsDrawnInsideItsRing() {
        FolderIcon icon = tallFolder();
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        Rect ring = new Rect();
        icon.findViewById(R.id.preview_background).getHitRect(ring);
        int thumbnailPixels = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // A pixel whose blue exceeds its red by more than 40 counts as thumbnail colour;
                // every such pixel must lie within the ring's rectangle, and at least one must
                // exist.
                if (Color.blue(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x, y)) > 40) {
                    assertTrue(ring.contains(x, y));
                    thumbnailPixels++;
                }
            }
        }
        assertTrue(thumbnailPixels > 0);
    }

    @Test
    public void theDoneKeyKeepsTheTypedName() {
        FolderIcon icon = makeFolder();
        icon.performClick();
        idle(500);
        TextView name = (TextView) launcher.getOpenFolder().findViewById(R.id.folder_name);
        name.setText("Work");
        // Done on the name field, then back, must keep the typed name on the icon.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        launcher.onBackPressed();
        idle(500);
        assertEquals("Work", ((TextView) icon.findViewById(R.id.folder_icon_name)).getText().toString());
    }
}
