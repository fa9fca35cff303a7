/*
 * Feeds the settings ListView from its own list of SettingItem rows and picks one of four layouts
 * from each item's type. setItems replaces the contents and notifies the list. getItems returns
 * the live list, so callers that edit it must rebind or notify. getView reuses a recycled row when
 * it gets one, reads that row's view holder from the tag and binds the item's images and title
 * again.
 */
package com.brinedor.launcher.function.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.launcher.R;

import java.util.ArrayList;

public class SettingActivityAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Owned by the adapter; setItems copies entries into it rather than keeping the caller's list.
	 */
	private ArrayList items;
	
	public SettingActivityAdapter(Context context){
		 this.context = context;
		 inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 items = new ArrayList<SettingItem>();
	}
	
	public SettingItem getItemAt(int location){
		return (SettingItem)items.get(location);
	}
	
	/**
	 * Returns the internal list itself, not a copy; SettingActivity.onResume removes from it
	 * directly.
	 */
	public ArrayList getItems(){
		return items;
	}
	
	/**
	 * Clears before copying, so passing the adapter's own list would leave it empty.
	 */
	public void setItems(ArrayList list){
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}
	
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int location) {
        // The position serves as the id, so ids shift when a row is removed.
        return location;
    }
    
    // item types 0..3
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count.
        return 4;
    }

    public int getItemViewType(int position) {
        // ListView recycles views only within one view type, so each convertView came from the
        // same layout and its tag has the matching holder class.
        return getItemAt(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	int type = getItemViewType(position);
    	
    	switch (type) {
			case 0://opens an activity
				final SettingItem item = getItemAt(position);
				// A fresh holder is made on every call but is discarded when a recycled view
				// already carries one.
				ToActivityHolder holder = new ToActivityHolder(this);
				if(convertView == null){
					convertView = inflater.inflate(R.layout.setting_to_activity, null);
					holder.icon = (ImageView)convertView.findViewById(R.id.setting_item_left_image);
					holder.title = (TextView)convertView.findViewById(R.id.setting_item_center_title);
					holder.rightIcon = (ImageView)convertView.findViewById(R.id.setting_item_right_image);
					convertView.setTag(holder);
				}else{
					holder = (ToActivityHolder)convertView.getTag();
				}
				holder.icon.setImageResource(item.getIconRes());
				holder.title.setText(item.getTitle());
				// For these rows backgroundRes is the right-side image, not a background.
				holder.rightIcon.setImageResource(item.getBackgroundRes());
				
				break;
			case 1://switch
				final SettingItem itemClick = getItemAt(position);
				JustShowHolder holderClick = new JustShowHolder(this);
				if(convertView == null){
					convertView = inflater.inflate(R.layout.setting_just_show, null);
					holderClick.icon = (ImageView)convertView.findViewById(R.id.setting_item_left_image);
					holderClick.title = (TextView)convertView.findViewById(R.id.setting_item_center_title);
					holderClick.rightIcon = (ImageView)convertView.findViewById(R.id.setting_item_right_image);
					convertView.setTag(holderClick);
				}else{
					holderClick = (JustShowHolder)convertView.getTag();
				}
				holderClick.icon.setImageResource(itemClick.getIconRes());
				holderClick.title.setText(itemClick.getTitle());
				// Here backgroundRes is the on/off image that ToggleAutoRemoveCallback swaps.
				holderClick.rightIcon.setImageResource(itemClick.getBackgroundRes());
				
				break;
			case 2://blank line
				// Spacer rows bind no data, so a recycled one is returned unchanged.
				if(convertView == null){
					convertView = inflater.inflate(R.layout.setting_blank_line, null);
					convertView.setVisibility(View.VISIBLE);
				}
				break;
			case 3://icon only
				final SettingItem iconItem = getItemAt(position);
				IconHolder iconHolder = new IconHolder(this);
				if(convertView == null){
					convertView = inflater.inflate(R.layout.setting_just_show_icon, null);
					iconHolder.background = (FrameLayout)convertView.findViewById(R.id.background_view_id);
					convertView.setTag(iconHolder);
				}else{
					iconHolder = (IconHolder)convertView.getTag();
				}
				// Icon-only rows show iconRes as the frame's background rather than as an image.
				iconHolder.background.setBackgroundResource(iconItem.getIconRes());
				break;
    		default:
    			break;
		}
    	
		return convertView;
    }
	
	
	
}
