/*
 * Backs the city search list by holding the JSON entries of the latest search and rendering each
 * one as an address row. Row views are recycled through a tag holder, and setCities swaps the
 * whole list and triggers a redraw.
 */
package com.brinedor.launcher.function.weather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinedor.launcher.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CityListAdapter extends BaseAdapter {

	final WeatherDetailActivity activity;

	/**
	 * Starts empty, so getCount is 0 before any search; setCities replaces this reference rather
	 * than copying the list.
	 */
	private List<JSONObject> cities = new ArrayList<JSONObject>();
	private Context context;

	public CityListAdapter(WeatherDetailActivity parent, Context context) {
		activity = parent;
		this.context = context;
	}

	public synchronized void setCities(List<JSONObject> cities) {
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change whenever the list is replaced.
		return position;
	}

	@Override 
	public View getView(int position, View view, ViewGroup parent) {
		JSONObject entry = cities.get(position);
		String address = "";
		// A new row is inflated once and given a holder, so recycled rows skip findViewById.
		if (view == null) {
			view = View.inflate(context, R.layout.weather_address_item, null);
			CityViewHolder holder = new CityViewHolder();
			holder.addressView = (TextView) view.findViewById(R.id.textViewAddress);
			view.setTag(holder);
		}

		CityViewHolder holder = (CityViewHolder) view.getTag();
		// An entry without an "a" string leaves address empty, which shows as blank text.
		try {
			address = entry.getString("a");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// the first two characters of the address are skipped
		holder.addressView.setText(address.length() >= 2 ? address.substring(2) : "");
		return view;
	}
}
