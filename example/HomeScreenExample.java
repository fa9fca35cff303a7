/*
 * Runs the launcher end to end under Robolectric with native graphics, so views really draw. Ten
 * apps are added through TestSupport and LauncherExtension is built and set up. The test then
 * polls until the launcher has left NONE and AppSettings.cityName is set. It prints the weather
 * and date texts, the labels on each workspace page and in the hotseat, and draws the decor view
 * into a PNG. The text and labels helpers find TextViews by id, so they depend on the layouts
 * holding those ids.
 */
package com.brinedor.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.launcher.utils.AppSettings;
import com.brinedor.launcher.view.CellLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's example, run on its own (not part of `mvn test`): Robolectric plays the device,
 * a few apps are installed, the home activity starts against the stand-in server that
 * -Dhttp.proxyHost/-Dhttp.proxyPort name, and what the home screen shows is printed and drawn
 * into target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenExample {
    @Test
    public void showHomeScreen() throws Exception {
        for (String label : new String[] {"Camera", "Calendar", "Contacts", "Gallery", "Mail",
                "Maps", "Music", "Notes", "Phone", "Weather"}) {
            TestSupport.addApp(label);
        }
        // setup() drives create, start, resume and the window's first layout through Robolectric,
        // so onCreate's loading and the posted runnables begin here.
        Launcher launcher = Robolectric.buildActivity(LauncherExtension.class).setup().get();
        // Stops at the first check where binding has moved the state off NONE and a city name is
        // set, or after 300 pauses. On a timeout the printout may show unbound or empty views.
        for (int i = 0; i < 300 && (launcher.currentState == LauncherState.NONE || AppSettings.cityName == null); i++) {
            TestSupport.pause();
        }

        System.out.println("Weather: " + text(launcher, R.id.widget_weather_city) + ", "
                + text(launcher, R.id.widget_weather) + ", " + text(launcher, R.id.widget_weather_clock_temperature));
        System.out.println("Date: " + text(launcher, R.id.foto_time_date) + " " + text(launcher, R.id.foto_time_week));
        for (int page = 0; page < launcher.getWorkspace().getPageCount(); page++) {
            System.out.println("Page " + (page + 1) + ": " + labels(launcher.getWorkspace().getPageAt(page)));
        }
        System.out.println("Hotseat: " + labels(launcher.getHotseat()));

        View root = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. This relies on setup() having run a
        // layout pass, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills an opaque background first, so transparent parts of the view tree come out solid
        // in the PNG rather than see-through.
        canvas.drawColor(Color.rgb(38, 50, 56));
        root.draw(canvas);
        FileOutputStream out = new FileOutputStream("target/home-screen.png");
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/home-screen.png");
    }

    /**
     * A view that is not found comes back as null and the call throws, so every id passed here
     * must exist in the launcher's layout.
     */
    static String text(Launcher launcher, int id) {
        return String.valueOf(((TextView) launcher.findViewById(id)).getText());
    }

    static String labels(CellLayout layout) {
        StringBuilder out = new StringBuilder();
        ViewGroup items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            // Plain icons are TextViews themselves. Any other cell item is expected to hold a
            // TextView with id memory_clear_name.
            TextView label = item instanceof TextView ? (TextView) item
                    : (TextView) item.findViewById(R.id.memory_clear_name);
            // Joins labels with ", " and adds no separator before the first, e.g. "Camera, Mail".
            out.append(i == 0 ? "" : ", ").append(label.getText());
        }
        return out.toString();
    }
}
