/*
 * Holds one start-up test and the `labels` helper that the other launcher tests use to read a cell
 * layout as a list of strings. This class installs its own six apps, so the expected hotseat and
 * page contents are smaller than in HomeScreenTest.
 */
package com.brinedor.launcher;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.brinedor.launcher.view.CellLayout;
import com.brinedor.launcher.view.ShortcutAndWidgetContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    /**
     * Walks the layout's item container in child index order. A TextView contributes its text; any
     * other view contributes its class's simple name, which is how "MemoryClearWidget" appears in
     * expected lists.
     */
    static List<String> labels(CellLayout layout) {
        List<String> out = new ArrayList<String>();
        ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View view = items.getChildAt(i);
            out.add(view instanceof TextView ? ((TextView) view).getText().toString()
                    : view.getClass().getSimpleName());
        }
        return out;
    }

    @Test
    public void homeScreenShowsTheInstalledApps() {
        // Apps are installed out of label order to show that placement sorts by label.
        for (String name : new String[] {"Echo", "Alpha", "Foxtrot", "Charlie", "Bravo", "Delta"}) {
            TestSupport.addApp(name);
        }
        Launcher launcher = TestSupport.startLauncher().get();
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), labels(launcher.getHotseat()));
        // The four alphabetically first apps fill the hotseat; "Echo" and "Foxtrot" follow the two
        // fixed items on page 0.
        assertEquals(Arrays.asList("MemoryClearWidget", "Flashlight", "Echo", "Foxtrot"),
                labels(launcher.getWorkspace().getPageAt(0)));
    }
}
