package com.brinedor.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.R;
import com.brinedor.launcher.TestSupport;
import com.brinedor.launcher.function.weather.WeatherDetailActivity;
import com.brinedor.launcher.function.weather.WeatherInfo;
import com.brinedor.launcher.function.weather.WeatherParser;
import com.brinedor.launcher.utils.AppSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeWidgetsTest.FreeingActivityManager.class)
public class HomeWidgetsTest {
    /** Killing a background process frees a tenth of the memory. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        static ActivityManager.MemoryInfo memory;
        static long totalMb;
        static int kills;

        @Implementation
        protected void killBackgroundProcesses(String pkg) {
            assertEquals("com.example.bg", pkg);
            kills++;
            memory.availMem += (totalMb / 10) << 20;
        }
    }

    TimeZone zone;
    SharedPreferences prefs;
    ShadowActivityManager am;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        AppSettings.weatherInfo = null;
        AppSettings.cityName = AppSettings.weatherIcon = AppSettings.temperature = null;
        AppSettings.tempMin = AppSettings.tempMax = null;
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("weather_config", 0);
        BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"));
        FreeingActivityManager.totalMb = Long.parseLong(meminfo.readLine().split("\\s+")[1]) / 1024;
        meminfo.close();
        FreeingActivityManager.memory = new ActivityManager.MemoryInfo();
        FreeingActivityManager.memory.availMem = (FreeingActivityManager.totalMb / 4) << 20;
        FreeingActivityManager.kills = 0;
        am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setMemoryInfo(FreeingActivityManager.memory);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that it is now hour:30:00 there. */
    static void clockAt(int hour) {
        long offset = Math.floorMod((hour * 60 + 30) * 60000L - System.currentTimeMillis(), 86400000L);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000 ? offset - 86400000 : offset), "T"));
    }

    static Object item(Launcher launcher, Class<?> type) {
        ViewGroup items = launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (type.isInstance(items.getChildAt(i))) return items.getChildAt(i);
        }
        return null;
    }

    static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String opened(Launcher launcher) {
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void clockShowsTimeDateWeekdayOnTimeChange() {
        clockAt(13);
        DigitalClockWidget clock = (DigitalClockWidget) TestSupport.startLauncher().get().findViewById(R.id.clock_widget);
        clock.timer.cancel();
        TestSupport.pause();
        int[] ids = {R.id.foto_time_number0, R.id.foto_time_number1, R.id.foto_time_number2, R.id.foto_time_number3};
        for (int id : ids) ((ImageView) clock.findViewById(id)).setImageDrawable(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        int[] digits = {R.drawable.weather_clock_number_1, R.drawable.weather_clock_number_3,
            R.drawable.weather_clock_number_3, R.drawable.weather_clock_number_0};
        for (int i = 0; i < 4; i++) {
            assertEquals(digits[i], res(((ImageView) clock.findViewById(ids[i])).getDrawable()));
        }
        assertEquals(new SimpleDateFormat("yyyy-MM-dd EEEE").format(new Date()),
                text(clock, R.id.foto_time_date) + " " + text(clock, R.id.foto_time_week));
    }

    @Test
    public void timeZoneChangeMovesDigitsDateAndWeekday() {
        clockAt(1);
        DigitalClockWidget clock = (DigitalClockWidget) TestSupport.startLauncher().get().findViewById(R.id.clock_widget);
        clock.timer.cancel();
        clockAt(23);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.weather_clock_number_2, res(((ImageView) clock.findViewById(R.id.foto_time_number0)).getDrawable()));
        assertEquals(R.drawable.weather_clock_number_3, res(((ImageView) clock.findViewById(R.id.foto_time_number1)).getDrawable()));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd EEEE").format(new Date()),
                text(clock, R.id.foto_time_date) + " " + text(clock, R.id.foto_time_week));
    }

    static int timers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) n++;
        }
        return n;
    }

    @Test
    public void widgetsTakenOffThePageStopTheirTimersAndStartThemWhenBack() {
        clockAt(1);
        Launcher launcher = TestSupport.startLauncher().get();
        View[] widgets = {launcher.findViewById(R.id.clock_widget), (View) item(launcher, MemoryClearWidget.class)};
        ViewGroup[] parents = {(ViewGroup) widgets[0].getParent(), (ViewGroup) widgets[1].getParent()};
        int running = timers();
        for (View w : widgets) ((ViewGroup) w.getParent()).removeView(w);
        for (int i = 0; i < 50 && timers() > running - 2; i++) TestSupport.pause();
        assertEquals(running - 2, timers());
        for (int i = 0; i < 2; i++) parents[i].addView(widgets[i]);
        assertEquals(running, timers());
        clockAt(23);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.weather_clock_number_2, res(((ImageView) widgets[0].findViewById(R.id.foto_time_number0)).getDrawable()));
    }

    @Test
    public void startAsksDefaultCityClockShowsItAndOpensDetails() {
        clockAt(14);
        Launcher launcher = TestSupport.startLauncher().get();
        for (int i = 0; i < 200 && AppSettings.weatherInfo == null; i++) TestSupport.pause();
        TestSupport.pause();
        assertEquals("lon=-74.01&lat=40.71", prefs.getString("location", null));
        assertEquals("21", AppSettings.temperature);
        View clock = launcher.findViewById(R.id.clock_widget);
        assertEquals(View.GONE, clock.findViewById(R.id.widget_weather_clock_weather_default).getVisibility());
        assertEquals(View.VISIBLE, clock.findViewById(R.id.widget_weather_layout).getVisibility());
        ImageView icon = (ImageView) clock.findViewById(R.id.widget_weather_clock_weather_icon);
        assertEquals(R.drawable.weather_icon_clear, res(icon.getDrawable()));
        assertEquals("Clear New York 18°/25°C", text(clock, R.id.widget_weather) + " "
                + text(clock, R.id.widget_weather_city) + " " + text(clock, R.id.widget_weather_clock_temperature));
        clock.findViewById(R.id.foto_widget_weather).performClick();
        assertEquals(WeatherDetailActivity.class.getName(), opened(launcher));
        clock.findViewById(R.id.clock_time_location).performClick();
        assertEquals(WeatherDetailActivity.class.getName(), opened(launcher));
    }

    @Test
    public void oddHourRefreshesOnceByStoredLocationEvenHourNot() throws Exception {
        clockAt(13);
        AppSettings.weatherInfo = new WeatherInfo();
        String tokyo = "{\"weather\":[],\"coord\":{\"lon\":139.6503,\"lat\":35.6762}}";
        prefs.edit().putString("location", WeatherParser.parseWeather(new JSONObject(tokyo)).location).commit();
        Launcher launcher = TestSupport.startLauncher().get();
        View clock = launcher.findViewById(R.id.clock_widget);
        // An answer to an earlier test's request may show first; Tokyo is this one's.
        for (int i = 0; i < 200 && !"Tokyo".equals(text(clock, R.id.widget_weather_city)); i++) TestSupport.pause();
        assertEquals("Tokyo", text(clock, R.id.widget_weather_city));
        prefs.edit().putString("location", "lon=2.3522&lat=48.8566").commit();
        AppSettings.cityName = null;
        clockAt(14);
        new DigitalClockWidget(launcher).timer.cancel();
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        for (int i = 0; i < 100; i++) TestSupport.pause();
        assertNull(AppSettings.cityName);
    }

    @Test
    public void flashlightTogglesItsImage() {
        FlashlightWidget light = (FlashlightWidget) item(TestSupport.startLauncher().get(), FlashlightWidget.class);
        light.performClick();
        assertEquals(R.drawable.flashlight_on, res(light.getCompoundDrawables()[1]));
        light.performClick();
        assertEquals(R.drawable.flashlight_off, res(light.getCompoundDrawables()[1]));
    }

    static void clean(MemoryClearWidget memory) {
        memory.performClick();
        for (int i = 0; i < 200 && !memory.clickable; i++) TestSupport.pause();
        TestSupport.pause();
    }

    static RunningAppProcessInfo process(String pkg, int importance) {
        RunningAppProcessInfo info = new RunningAppProcessInfo(pkg, 1, new String[] {pkg});
        info.importance = importance;
        return info;
    }

    @Test
    public void memoryClearKillsBackgroundAnimatesAndToasts() {
        am.setProcesses(Arrays.asList(process("com.example.fg", 100), process("com.example.bg", 400)));
        MemoryClearWidget memory = (MemoryClearWidget) item(TestSupport.startLauncher().get(), MemoryClearWidget.class);
        assertEquals("75%", text(memory, R.id.current_used));
        assertEquals(-memory.waterHeight / 2, memory.findViewById(R.id.image_waterlevel).getTranslationY(), 0.1f);
        clean(memory);
        assertEquals(1, FreeingActivityManager.kills);
        assertEquals("65%", text(memory, R.id.current_used));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Memory freed " + FreeingActivityManager.totalMb / 10 + "M",
                text(toast, R.id.memory_show_info_tv) + " " + text(toast, R.id.memory_save_num_tv));
        clean(memory);
        assertEquals(2, FreeingActivityManager.kills);
    }

    /** The mean height of the water pixels in the circle; each lies inside it. */
    static float waterY(MemoryClearWidget memory, long freeMb) {
        FreeingActivityManager.memory.availMem = freeMb << 20;
        new MemoryRefreshTask(memory).run();
        TestSupport.pause();
        View circle = (View) memory.findViewById(R.id.image_waterlevel).getParent();
        Bitmap bitmap = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        float r = circle.getWidth() / 2f;
        float sum = 0;
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.blue(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x, y)) > 100) {
                    assertTrue(Math.hypot(x + 0.5 - r, y + 0.5 - r) <= r + 1);
                    sum += y;
                    count++;
                }
            }
        }
        return sum / count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void waterLevelShowsTheUsedShareInsideTheCircle() {
        MemoryClearWidget memory = (MemoryClearWidget) item(TestSupport.startLauncher().get(), MemoryClearWidget.class);
        float low = waterY(memory, FreeingActivityManager.totalMb * 7 / 10);
        assertEquals("30%", text(memory, R.id.current_used));
        assertTrue(low > waterY(memory, FreeingActivityManager.totalMb * 3 / 10) + 5);
    }

    @Test
    public void memoryClearWithNothingToKillToastsNone() {
        am.setProcesses(Arrays.asList(process("com.example.fg", 100)));
        MemoryClearWidget memory = (MemoryClearWidget) item(TestSupport.startLauncher().get(), MemoryClearWidget.class);
        clean(memory);
        assertTrue(memory.clickable);
        assertEquals("75%", text(memory, R.id.current_used));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(View.VISIBLE, toast.findViewById(R.id.memory_warn_rl).getVisibility());
        assertEquals("Your memory is already clean", text(toast, R.id.memory_warn_tv));
    }
}
