package com.brinedor.launcher.function.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.launcher.R;
import com.brinedor.launcher.TestSupport;
import com.brinedor.launcher.utils.AppSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailTest {
    Application app;
    SharedPreferences prefs;
    WeatherInfo known;

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        AppSettings.weatherInfo = null;
        AppSettings.cityName = AppSettings.weatherIcon = AppSettings.temperature = null;
        AppSettings.tempMin = AppSettings.tempMax = null;
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("weather_config", 0);
        known = new WeatherInfo();
        known.cityName = "Known";
    }

    static WeatherDetailActivity open() {
        return Robolectric.buildActivity(WeatherDetailActivity.class).setup().get();
    }

    static String text(WeatherDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean broadcast() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.brinedor.update.weather".equals(i.getAction())) return true;
        }
        return false;
    }

    static WeatherDetailActivity search() {
        AppSettings.weatherInfo = new WeatherInfo();
        WeatherDetailActivity a = open();
        a.selectCityView.performClick();
        return a;
    }

    static void type(WeatherDetailActivity a, String s) {
        a.searchInput.setText(s);
        for (int i = 0; i < 200 && a.searchProgress.getVisibility() == View.VISIBLE; i++) {
            TestSupport.pause();
        }
    }

    static String rows(WeatherDetailActivity a) {
        String out = "";
        for (int i = 0; i < a.cityListAdapter.getCount(); i++) {
            View row = a.cityListAdapter.getView(i, null, a.cityListView);
            out += ((TextView) row.findViewById(R.id.textViewAddress)).getText() + ";";
        }
        return out;
    }

    static void assertNoResult(WeatherDetailActivity a) {
        assertEquals(View.VISIBLE, a.searchResultPanel.getVisibility());
        assertEquals(View.VISIBLE, a.noResultView.getVisibility());
        assertEquals(View.GONE, a.cityListView.getVisibility());
        assertEquals("", rows(a));
        a.findViewById(R.id.search_city_clear).performClick();
        assertEquals(View.INVISIBLE, a.noResultView.getVisibility());
    }

    @Test
    public void showsDefaultCityThenKnownWeather() {
        WeatherDetailActivity a = open();
        for (int i = 0; i < 200 && AppSettings.weatherInfo == null; i++) TestSupport.pause();
        assertEquals("New York 21°C Clear 18°/25°C Humidity 60% Wind 3.6 m/s, 250°",
                text(a, R.id.weather_city) + " " + text(a, R.id.weather_temperature) + " "
                + text(a, R.id.weather_description) + " " + text(a, R.id.weather_temp_range) + " "
                + text(a, R.id.weather_humidity) + " " + text(a, R.id.weather_wind));
        ImageView icon = (ImageView) a.findViewById(R.id.weather_icon);
        assertEquals(R.drawable.weather_icon_clear, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("lon=-74.01&lat=40.71", prefs.getString("location", null));
        assertEquals("01d New York 21 18 25", AppSettings.weatherIcon + " " + AppSettings.cityName + " "
                + AppSettings.temperature + " " + AppSettings.tempMin + " " + AppSettings.tempMax);
        assertTrue(broadcast());
        AppSettings.weatherInfo = known;
        assertEquals("Known", text(open(), R.id.weather_city));
    }

    @Test
    public void selectCityListsMatchesAndClearHidesThem() {
        WeatherDetailActivity a = search();
        assertEquals(View.VISIBLE, a.searchLayout.getVisibility());
        assertEquals(View.GONE, a.weatherLayout.getVisibility());
        assertEquals(View.GONE, a.selectCityView.getVisibility());
        assertEquals("Select city", a.titleView.getText().toString());
        InputMethodManager ime = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(ime).isSoftInputVisible());
        type(a, "par");
        assertEquals(View.VISIBLE, a.cityListView.getVisibility());
        assertEquals(View.INVISIBLE, a.noResultView.getVisibility());
        assertEquals("Paris, France;Parma, Italy;", rows(a));
        a.findViewById(R.id.search_city_clear).performClick();
        assertEquals("", a.searchInput.getText().toString());
        assertEquals(View.INVISIBLE, a.searchResultPanel.getVisibility());
        assertEquals("", rows(a));
    }

    @Test
    public void noMatchFailedSearchOrOfflineShowNoResult() {
        WeatherDetailActivity a = search();
        type(a, "zz");
        assertNoResult(a);
        type(a, "12");
        assertNoResult(a);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        type(a, "Par");
        assertEquals(app.getString(R.string.notification_network_set), ShadowToast.getTextOfLatestToast());
        assertNoResult(a);
    }

    @Test
    public void tappedOrTypedCityGetsItsWeather() {
        WeatherDetailActivity a = search();
        type(a, "tok");
        a.cityListView.performItemClick(null, 0, 0);
        assertTrue(a.isFinishing());
        for (int i = 0; i < 200 && AppSettings.cityName == null; i++) TestSupport.pause();
        assertEquals("Tokyo", AppSettings.cityName);
        assertEquals("lon=139.6503&lat=35.6762", prefs.getString("location", null));
        assertTrue(broadcast());
        WeatherDetailActivity b = open();
        b.selectCityView.performClick();
        b.searchInput.setText("Paris");
        b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, b.weatherLayout.getVisibility());
        assertEquals(View.GONE, b.searchLayout.getVisibility());
        for (int i = 0; i < 200 && !"Paris".equals(AppSettings.cityName); i++) TestSupport.pause();
        assertEquals("Paris 16°C", text(b, R.id.weather_city) + " " + text(b, R.id.weather_temperature));
    }

    @Test
    public void documentWithoutWeatherOrBadSectionChangesNothing() throws Exception {
        AppSettings.weatherInfo = known;
        WeatherDetailActivity a = open();
        WeatherCallback callback = new CurrentWeatherCallback((ActivityLocationCallback) a.locationListener);
        String w = "{\"weather\":[{\"icon\":\"01d\"}],\"name\":\"X\"";
        String[] docs = {"{\"name\":\"X\",\"main\":{\"temp\":1,\"humidity\":1,\"temp_min\":1,\"temp_max\":1}}",
            w + ",\"main\":{\"temp\":1}}", w + ",\"wind\":{}}", w + ",\"coord\":{\"lon\":1}}"};
        for (String doc : docs) {
            callback.onSuccess(new JSONObject(doc));
        }
        assertEquals(known, AppSettings.weatherInfo);
        assertEquals("Known", text(a, R.id.weather_city));
        assertFalse(prefs.contains("location"));
        assertFalse(broadcast());
        assertNotNull(WeatherParser.parseWeather(new JSONObject(w + "}")));
    }
}
