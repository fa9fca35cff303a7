/*
 * Runs a four-digit PIN pad as a small state machine over PasswordState. Taps reach addDigit,
 * which stores the digits in inputDigits, lights one dot for each and acts only on the fourth
 * digit, choosing the action by the current state. reset picks the starting state from whether
 * "private_app_password" holds a value. The host activity receives the outcome through
 * PasswordStateListener. onAttach must run before onCreateView, because reset reads the
 * preferences and writes the views found there.
 */
package com.brinedor.launcher.function.hideapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.launcher.R;
import com.brinedor.launcher.model.LauncherApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The four-digit pad. With no password saved, four digits and the same four again save it
 * (private_app_password); otherwise four digits are checked against the saved ones.
 */
public class SetPasswordFragment extends Fragment {

	/** Digit images 1-9, then 0. */
	final int[] numberImages = {R.drawable.password_number_1, R.drawable.password_number_2,
			R.drawable.password_number_3, R.drawable.password_number_4, R.drawable.password_number_5,
			R.drawable.password_number_6, R.drawable.password_number_7, R.drawable.password_number_8,
			R.drawable.password_number_9, R.drawable.password_number_0};
	/**
	 * Filled in onCreateView; updateDots indexes all four entries.
	 */
	ImageView[] dotImages = new ImageView[4];
	/**
	 * Raw list of Integer digits; addDigit keeps it at four or fewer.
	 */
	List inputDigits = new ArrayList();
	TextView cancelText;
	TextView hintText;
	SharedPreferences preferences;
	PasswordStateListener passwordListener;
	/**
	 * Replaced by reset in onCreateView before any digit can arrive.
	 */
	PasswordState state = PasswordState.NORMAL;
	/** The first entry while setting, waiting for its repeat. */
	String firstPassword;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement PasswordStateListener.
		passwordListener = (PasswordStateListener) activity;
		preferences = activity.getSharedPreferences(LauncherApp.getPreferencesName(), Activity.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.privateapp_fragment_password, container, false);
		hintText = (TextView) view.findViewById(R.id.password_hint);
		dotImages[0] = (ImageView) view.findViewById(R.id.password_dot1);
		dotImages[1] = (ImageView) view.findViewById(R.id.password_dot2);
		dotImages[2] = (ImageView) view.findViewById(R.id.password_dot3);
		dotImages[3] = (ImageView) view.findViewById(R.id.password_dot4);
		cancelText = (TextView) view.findViewById(R.id.password_cancel);
		cancelText.setOnClickListener(new PasswordDeleteClickListener(this));
		GridView pad = (GridView) view.findViewById(R.id.password_pad);
		pad.setAdapter(new PasswordPadAdapter(this, getActivity()));
		pad.setOnItemClickListener(new PasswordDigitClickListener(this));
		// Runs after the view lookups, since it writes hintText, cancelText and the dots.
		reset();
		return view;
	}

	/**
	 * Empties the pad and starts over: setting (NOPWD) with no password saved, else checking
	 * (ENTERPWD).
	 */
	void reset() {
		firstPassword = null;
		// The "" default makes a missing key count as no password, so setting starts.
		if (preferences.getString("private_app_password", "").length() == 0) {
			state = PasswordState.NOPWD;
			hintText.setText(R.string.private_password_set);
		} else {
			state = PasswordState.ENTERPWD;
			hintText.setText(R.string.private_password_enter);
		}
		clearInput();
	}

	void clearInput() {
		inputDigits.clear();
		// The cancel label shows only while nothing is typed; addDigit swaps in the delete label.
		cancelText.setText(R.string.foto_set_password_cancel);
		updateDots();
	}

	void updateDots() {
		// Dot i is lit when i < size; e.g. two digits light dots 0 and 1.
		for (int i = 0; i < 4; i++) {
			dotImages[i].setImageResource(i < inputDigits.size()
					? R.drawable.icon_password_circle_small_click : R.drawable.icon_password_circle_small_normal);
		}
	}

	/**
	 * Adds a digit; the fourth sets or checks the password.
	 */
	void addDigit(int digit) {
		// Each case below ends in clearInput, so the list is empty again once a fourth digit is
		// handled.
		if (inputDigits.size() >= 4) {
			return;
		}
		inputDigits.add(Integer.valueOf(digit));
		cancelText.setText(R.string.private_password_delete);
		updateDots();
		if (inputDigits.size() < 4) {
			return;
		}
		// Each Integer appends as its decimal digit; taps 0, 4, 0, 7 give "0407", with the leading
		// zero kept.
		StringBuilder entered = new StringBuilder();
		for (int i = 0; i < inputDigits.size(); i++) {
			entered.append(inputDigits.get(i));
		}
		String password = entered.toString();
		switch (state) {
		case NOPWD:
			firstPassword = password;
			state = PasswordState.FIRSTSETPWD;
			hintText.setText(R.string.private_password_again);
			clearInput();
			break;
		case FIRSTSETPWD:
			// A match is written with apply and the state becomes NORMAL. A mismatch drops the
			// first entry and returns to NOPWD, so both entries must be typed again.
			if (password.equals(firstPassword)) {
				preferences.edit().putString("private_app_password", password).apply();
				state = PasswordState.NORMAL;
				clearInput();
				passwordListener.onPasswordCleared();
			} else {
				firstPassword = null;
				state = PasswordState.NOPWD;
				hintText.setText(R.string.private_password_mismatch);
				clearInput();
				passwordListener.onSetPasswordRequested();
			}
			break;
		case ENTERPWD:
		case ERRORPWD:
			// The saved value is read again on each try. ERRORPWD shares this branch, so tries
			// after a wrong one are still checked, with no limit on their number.
			if (password.equals(preferences.getString("private_app_password", ""))) {
				state = PasswordState.RIGHTPWD;
				clearInput();
				passwordListener.onPasswordCleared();
			} else {
				state = PasswordState.ERRORPWD;
				hintText.setText(R.string.private_password_wrong);
				clearInput();
			}
			break;
		// In NORMAL or RIGHTPWD the four digits are discarded unchecked until reset runs again.
		default:
			clearInput();
			break;
		}
	}
}
