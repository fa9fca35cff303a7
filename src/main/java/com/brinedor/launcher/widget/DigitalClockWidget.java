/*
 * Shows a clock built from four digit images plus date, weekday and a weather summary. A
 * java.util.Timer runs a ClockUpdateTask every second and a receiver listens for time, time-zone
 * and weather-update broadcasts; both start in the constructor, are stopped on detach and are
 * restarted on a later attach. updateClock redraws the digits from a fresh Calendar and, during
 * odd hours, sends at most one weather query answered through a WeatherQueryCallback. Weather
 * loading can also be posted to the view's Handler through postWeatherRefresh.
 */
package com.brinedor.launcher.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.launcher.R;
import com.brinedor.launcher.function.weather.WeatherApi;
import com.brinedor.launcher.function.weather.WeatherIconMapper;
import com.brinedor.launcher.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class DigitalClockWidget extends RelativeLayout {

	private ImageView hourTensView;
	private ImageView hourOnesView;
	private ImageView minuteTensView;
	private ImageView minuteOnesView;

	private TextView cityView;
	private TextView dateView;
	private TextView weekView;
	private TextView weatherView;
	private TextView temperatureView;
	private ImageView weatherIcon;
	private ImageView defaultWeatherIcon;
	private View weatherLayout;
	private View weatherButton;
	private View locationView;
	private TimerTask refreshTask;
	private Calendar calendar;
	/**
	 * Set once a weather query has been sent in an odd hour and cleared by the first update in an
	 * even hour.
	 */
	private boolean weatherUpdating = false;

	private static final String TAG = DigitalClockWidget.class.getSimpleName();

	Timer timer;

	SharedPreferences prefs;

	public DigitalClockWidget(Context context) {
		this(context, null);
	}

	public DigitalClockWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DigitalClockWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The timer must exist before initViews, which schedules the clock task on it.
		timer = new Timer();
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.foto_clock_widget,
				this, true);
		calendar = Calendar.getInstance();

		// digitViews, handler and timeReceiver are field initializers declared further down; they
		// have run before this constructor body, so they are ready here, and the array's null
		// entries are replaced now.
		digitViews[0] = (ImageView) findViewById(R.id.foto_time_number0);
		digitViews[1] = (ImageView) findViewById(R.id.foto_time_number1);
		digitViews[2] = (ImageView) findViewById(R.id.foto_time_number2);
		digitViews[3] = (ImageView) findViewById(R.id.foto_time_number3);

		cityView = (TextView) findViewById(R.id.widget_weather_city);
		dateView = (TextView) findViewById(R.id.foto_time_date);
		weekView = (TextView) findViewById(R.id.foto_time_week);
		weatherView = (TextView) findViewById(R.id.widget_weather);
		temperatureView = (TextView) findViewById(R.id.widget_weather_clock_temperature);
		weatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_icon);
		defaultWeatherIcon = (ImageView) findViewById(R.id.widget_weather_clock_weather_default);
		weatherLayout = findViewById(R.id.widget_weather_layout);
		prefs = getContext().getSharedPreferences("weather_config", Context.MODE_PRIVATE);
		weatherButton = findViewById(R.id.foto_widget_weather);
		weatherButton.setOnClickListener(new WeatherClickListener(this));
		getContext().registerReceiver(timeReceiver, timeFilter);
		postWeatherRefresh();
		locationView = findViewById(R.id.clock_time_location);
		locationView.setOnClickListener(new LocationClickListener(this));
		refreshTask = new ClockUpdateTask(this);
		// First run after one second, then every second.
		timer.schedule(refreshTask, 1000, 1000);
	}

	final void showWeather(String icon, String description, String city,
			String tempLow, String tempHigh) {
		defaultWeatherIcon.setVisibility(View.GONE);
		weatherLayout.setVisibility(View.VISIBLE);
		// Both the icon and the description text are looked up from the icon code by
		// WeatherIconMapper.
		weatherIcon.setImageResource(WeatherIconMapper.getIconResId(icon,
				getContext()));
		cityView.setText(city);
		weatherView.setText(WeatherIconMapper.getDescription(icon,
				getContext()));
		// With tempLow 12 and tempHigh 20 the label reads 12°/20°C.
		String temperature = tempLow + "°/" + tempHigh + "°C";
		temperatureView.setText(temperature);
	}

	final void postWeatherRefresh() {
		// Posted to a Handler made with this view, so WeatherLoadRunnable runs later on that
		// handler's thread rather than inside the caller.
		handler.post(new WeatherLoadRunnable(this));
	}

	private static final IntentFilter timeFilter = new IntentFilter();

	static {
		timeFilter.addAction(Intent.ACTION_TIME_TICK);
		timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
		timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// A custom broadcast action, delivered to the time receiver along with the three system
		// time actions.
		timeFilter.addAction("com.brinedor.update.weather");
	}

	private Handler handler = new Handler();

	final void updateClock() {
		// A new Calendar follows a change of the default time zone.
		calendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(calendar.getTime());
		dateView.setText(date);
		// HHmm always yields four digits: 09:05 gives "0905", and subtracting '0' gives indices 0,
		// 9, 0, 5.
		CharSequence time = DateFormat.format("HHmm", calendar);
		for (int i = 0; i < 4; i++) {
			int digit = time.charAt(i) - '0';
			digitViews[i].setImageResource(digitDrawables[digit % 10]);
		}
		weekView.setText(DateFormat.format("EEEE", calendar));
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Weather is refreshed once during each odd hour
		if (hour % 2 == 0 || weatherUpdating) {
			// At 13:00 with the flag false a query goes out and the flag is set; later updates in
			// hour 13 skip; the first update in hour 14 clears the flag, so 15:00 queries again.
			if (hour % 2 != 1)
				weatherUpdating = false;
		} else {
			String city = prefs.getString("location", "");
			// A city of one character or less, including the empty default, sends no query; with
			// no network the flag stays false and the next update in the same odd hour tries
			// again.
			if (city.length() > 1) {
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					weatherUpdating = true;
					df = new SimpleDateFormat("HHmm");
					date = df.format(calendar.getTime());
					Log.i(TAG, "update weather " + date);
					WeatherApi.getInstance().queryWeatherByParams(city,
							new WeatherQueryCallback(this));
				}
			}
		}
	}

	/**
	 * Starts with the four view fields' values, which are null; initViews fills the slots from the
	 * layout.
	 */
	private ImageView digitViews[] = { hourTensView, hourOnesView,
			minuteTensView, minuteOnesView };

	private int digitDrawables[] = { R.drawable.weather_clock_number_0,
			R.drawable.weather_clock_number_1, R.drawable.weather_clock_number_2,
			R.drawable.weather_clock_number_3, R.drawable.weather_clock_number_4,
			R.drawable.weather_clock_number_5, R.drawable.weather_clock_number_6,
			R.drawable.weather_clock_number_7, R.drawable.weather_clock_number_8,
			R.drawable.weather_clock_number_9 };

	private BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);


	/**
	 * A clock moved to another page is detached and attached again; its timer and receiver start
	 * again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On the first attach the constructor's timer still exists, so nothing restarts; only
		// after a detach has nulled it are a new timer, task and receiver made.
		if (timer == null) {
			timer = new Timer();
			refreshTask = new ClockUpdateTask(this);
			timer.schedule(refreshTask, 1000, 1000);
			timeReceiver = new TimeChangeReceiver(this);
			getContext().registerReceiver(timeReceiver, timeFilter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Receiver and timer are stopped together, and the null timer marks the widget for restart
		// on the next attach.
		if (timeReceiver != null) {
			getContext().unregisterReceiver(timeReceiver);
			timeReceiver = null;
			timer.cancel();
			timer = null;
		}
	}
}
