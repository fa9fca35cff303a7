package com.brinedor.launcher.function.hideapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.launcher.R;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.LauncherItemModel;
import com.brinedor.launcher.model.info.AppItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The private app screen: the grid of hidden apps, select mode to hide more, delete marks to
 * unhide, and the optional digit or pattern lock in front of the list.
 * Preferences (LauncherApp's file): private_app_lockstate (boolean), private_app_lockmodel
 * ("NUMLOCK" or "PATTERNLOCK"), private_app_password (four digits), private_app_patternpassword
 * (dot indexes 0-8 in drawing order), private_app_locked (true while the screen waits for its
 * password) and LauncherItemModel.HIDDEN_APPS_KEY.
 */
public class PrivateAppActivity extends Activity implements PasswordStateListener, PatternListener {

	/** The hidden apps, as AppItemInfo. */
	static List hiddenApps = new ArrayList();
	/** The hidden apps as package#class strings, as saved. */
	static List hiddenComponents = new ArrayList();
	/** package#class of the apps unhidden on this screen. */
	static List removedComponents = new ArrayList();
	static boolean deleteMode = false;
	static boolean showDeleteMarks = false;
	static boolean lockEnabled = false;
	/** 1 pattern, 2 digits. */
	static int lockMode = 0;

	SharedPreferences preferences;
	List appViews = new ArrayList();
	List selectedApps = new ArrayList();
	List addedApps = new ArrayList();
	EnterSelectModeListener appLongClickListener;

	SelectModeDialog modeDialog;
	ImageView noPasswordIcon;
	ImageView patternIcon;
	ImageView numIcon;
	Button cancelButton;
	LinearLayout noPasswordLayout;
	LinearLayout patternLayout;
	LinearLayout numLayout;

	View normalModeLayout;
	View selectModeLayout;
	View numSetupLayout;
	View patternSetupLayout;
	GridView appGrid;
	FrameLayout selectAppContainer;
	PagerViewSelectApp selectAppView;
	SetPasswordFragment passwordFragment;
	PatternLockView patternView;
	TextView patternHint;
	/** The first pattern drawn in setup, waiting for its repeat. */
	String firstPattern;
	/** True until the lock's password or pattern is entered. */
	boolean locked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privateapp_activity);
		preferences = getSharedPreferences(LauncherApp.getPreferencesName(), MODE_PRIVATE);
		deleteMode = false;
		showDeleteMarks = false;
		removedComponents.clear();
		hiddenComponents.clear();
		hiddenComponents.addAll(LauncherItemModel.getHiddenComponents(this));
		hiddenApps.clear();
		List allApps = LauncherApp.getInstance().getModel().getAllApps();
		for (int i = 0; i < allApps.size(); i++) {
			AppItemInfo app = (AppItemInfo) allApps.get(i);
			if (hiddenComponents.contains(componentKey(app))) {
				hiddenApps.add(app);
			}
		}

		normalModeLayout = findViewById(R.id.private_normal_mode);
		selectModeLayout = findViewById(R.id.private_select_mode);
		numSetupLayout = findViewById(R.id.private_num_setup);
		patternSetupLayout = findViewById(R.id.private_pattern_setup);
		appGrid = (GridView) findViewById(R.id.private_app_grid);
		selectAppContainer = (FrameLayout) findViewById(R.id.private_select_container);
		passwordFragment = (SetPasswordFragment) getFragmentManager().findFragmentById(R.id.private_password_fragment);
		patternView = (PatternLockView) findViewById(R.id.private_pattern_view);
		patternView.setPatternListener(this);
		patternHint = (TextView) findViewById(R.id.private_pattern_hint);
		appLongClickListener = new EnterSelectModeListener(this);

		findViewById(R.id.private_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.private_lock_mode).setOnClickListener(new ShowModeDialogListener(this));
		findViewById(R.id.private_add).setOnClickListener(new AddAppsClickListener(this));
		findViewById(R.id.private_select_cancel).setOnClickListener(new CancelSelectClickListener(this));
		findViewById(R.id.private_select_done).setOnClickListener(new HideSelectedClickListener(this));

		String lockModel = preferences.getString("private_app_lockmodel", "");
		lockMode = lockModel.equals("PATTERNLOCK") ? 1 : (lockModel.equals("NUMLOCK") ? 2 : 0);
		lockEnabled = preferences.getBoolean("private_app_lockstate", false);
		locked = lockEnabled;
		preferences.edit().putBoolean("private_app_locked", locked).apply();
		if (!locked) {
			refreshAppList();
		} else if (lockMode == 2) {
			normalModeLayout.setVisibility(View.GONE);
			onEnterPasswordRequested();
		} else {
			normalModeLayout.setVisibility(View.GONE);
			patternHint.setText(R.string.private_pattern_enter);
			patternSetupLayout.setVisibility(View.VISIBLE);
		}
	}

	public static String componentKey(AppItemInfo app) {
		return app.componentName.getPackageName() + "#" + app.componentName.getClassName();
	}

	/**
	 * Saves the package#class entries joined by ';' under LauncherItemModel.HIDDEN_APPS_KEY.
	 */
	void saveHiddenComponents(List components) {
		StringBuilder saved = new StringBuilder();
		for (int i = 0; i < components.size(); i++) {
			if (i > 0) {
				saved.append(';');
			}
			saved.append(components.get(i));
		}
		preferences.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, saved.toString()).apply();
	}

	/**
	 * Rebuilds the grid of hidden apps; the adapter fills appViews again.
	 */
	void refreshAppList() {
		appViews.clear();
		appGrid.setAdapter(new PrivateAppAdapter(this, this, hiddenApps));
	}

	/**
	 * Shows select mode with every app on pages, nothing chosen yet.
	 */
	void showSelectMode() {
		deleteMode = false;
		showDeleteMarks = false;
		selectedApps.clear();
		addedApps.clear();
		selectAppContainer.removeAllViews();
		selectAppView = new PagerViewSelectApp(this);
		selectAppContainer.addView(selectAppView);
		normalModeLayout.setVisibility(View.GONE);
		selectModeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the chosen addedApps: saved, grid refreshed, select mode left.
	 */
	void hideAddedApps() {
		for (int i = 0; i < addedApps.size(); i++) {
			AppItemInfo app = (AppItemInfo) addedApps.get(i);
			String key = componentKey(app);
			if (!hiddenComponents.contains(key)) {
				hiddenComponents.add(key);
				hiddenApps.add(app);
				removedComponents.remove(key);
			}
		}
		saveHiddenComponents(hiddenComponents);
		refreshAppList();
		selectModeLayout.setVisibility(View.GONE);
		normalModeLayout.setVisibility(View.VISIBLE);
		selectedApps.clear();
		addedApps.clear();
	}

	/**
	 * The right password or pattern was entered: the hidden apps show.
	 */
	void unlock() {
		locked = false;
		preferences.edit().putBoolean("private_app_locked", false).apply();
		normalModeLayout.setVisibility(View.VISIBLE);
		refreshAppList();
	}

	/**
	 * Leaves the digit pad: after the right password, after a password was set, or when delete
	 * is pressed on an empty pad while the screen is open.
	 */
	@Override
	public void onPasswordCleared() {
		numSetupLayout.setVisibility(View.GONE);
		passwordFragment.reset();
		if (locked) {
			unlock();
		}
	}

	/**
	 * The pad starts setting the password again (the repeat did not match).
	 */
	@Override
	public void onSetPasswordRequested() {
		numSetupLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The pad stays up for the password: the screen is locked.
	 */
	@Override
	public void onEnterPasswordRequested() {
		numSetupLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * With a pattern saved, only that pattern opens the list. Without one, a drawn pattern and
	 * the same again are saved as the pattern lock.
	 */
	@Override
	public void onPatternCompleted() {
		String drawn = patternView.getPattern();
		String saved = preferences.getString("private_app_patternpassword", "");
		if (saved.length() > 0) {
			if (drawn.equals(saved)) {
				patternView.resetPattern();
				patternSetupLayout.setVisibility(View.GONE);
				unlock();
			} else {
				patternHint.setText(R.string.private_pattern_wrong);
				patternView.showResult(PatternDotState.EERRORSTATE);
			}
		} else if (firstPattern == null) {
			firstPattern = drawn;
			patternHint.setText(R.string.private_pattern_again);
			patternView.showResult(PatternDotState.ERIGHTSTATE);
		} else if (drawn.equals(firstPattern)) {
			firstPattern = null;
			preferences.edit().putString("private_app_patternpassword", drawn).apply();
			patternView.resetPattern();
			patternSetupLayout.setVisibility(View.GONE);
			if (locked) {
				unlock();
			}
		} else {
			firstPattern = null;
			patternHint.setText(R.string.private_pattern_mismatch);
			patternView.showResult(PatternDotState.EERRORSTATE);
		}
	}
}
