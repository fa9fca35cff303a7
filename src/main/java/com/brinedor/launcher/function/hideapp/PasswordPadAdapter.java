/*
 * Supplies the eleven cells of a numeric keypad grid, inflating each cell fresh and storing the
 * cell's digit as its tag.
 */
package com.brinedor.launcher.function.hideapp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinedor.launcher.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 数字密码键盘的适配器: 1-9, 空白格, 0
 */
class PasswordPadAdapter extends BaseAdapter {
    final SetPasswordFragment fragment;
	public PasswordPadAdapter(SetPasswordFragment setPasswordFragment, Context context) {
		super();
		fragment = setPasswordFragment;
		// The items are 1 to 9 followed by two zeros, eleven in all. Only getCount reads them,
		// while getView picks each cell's content from its position.
		for (int i  = 1; i <10; i++) {
			items.add(i);
		}
		
		items.add(0);
		items.add(0);
		this.context = context;
	}
	private List items = new ArrayList();
	private Context context = null;
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = View.inflate(context, R.layout.gridview_item, null);
		ImageView digitImage = (ImageView) layout.findViewById(R.id.textviewdemo);
		// Positions 0 to 8 show numberImages[0..8] and are tagged 1 to 9. Position 10 shows
		// numberImages[9] and is tagged 0, so numberImages needs at least ten entries.
		if (position < 9) {
			digitImage.setImageResource(fragment.numberImages[position]);
			layout.setTag(position + 1);
		} else if (position == 10) {
			digitImage.setImageResource(fragment.numberImages[position -1]);
			layout.setTag(0);
		} else {
			// Position 9 is the blank cell: it gets a transparent background and no tag.
			digitImage.setBackground(new ColorDrawable(fragment.getResources().getColor(android.R.color.transparent)));
		}
		return layout;
	}
	
}
