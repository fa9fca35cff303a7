package com.brinedor.launcher.function.hideapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the digit pad: the cell's tag is its digit; the blank cell has none.
 */
class PasswordDigitClickListener implements AdapterView.OnItemClickListener {
	final SetPasswordFragment fragment;
	PasswordDigitClickListener(SetPasswordFragment setPasswordFragment) {
		super();
		fragment = setPasswordFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view.getTag() != null) {
			fragment.addDigit(((Integer) view.getTag()).intValue());
		}
	}

}
