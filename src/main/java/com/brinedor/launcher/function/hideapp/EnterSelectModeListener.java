/*
 * On a long press, turns on the shared delete-mark and delete-mode flags and draws a delete mark
 * on every icon held in the activity's appViews.
 */
package com.brinedor.launcher.function.hideapp;

import android.view.View;

import com.brinedor.launcher.view.BubbleTextView;

class EnterSelectModeListener implements View.OnLongClickListener {
	final PrivateAppActivity activity;
	EnterSelectModeListener(PrivateAppActivity privateAppActivity) {
		super();
		activity = privateAppActivity;
	}

	@Override
	public boolean onLongClick(View v) {
		// 进入选择模式
		PrivateAppActivity.showDeleteMarks = true;
		PrivateAppActivity.deleteMode = true;
		for (int i  = 0; i < activity.appViews.size(); i++) {
			BubbleTextView btv = (BubbleTextView) activity.appViews.get(i);
			btv.setDeleteMark(true);
			btv.invalidate();
		}
		// Returning true consumes the long press, so no click fires after it.
		return true;
	}

}
