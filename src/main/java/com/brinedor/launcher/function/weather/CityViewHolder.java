/*
 * Caches a city row's address TextView so CityListAdapter can reuse rows without looking the view
 * up again.
 */
package com.brinedor.launcher.function.weather;

import android.widget.TextView;

class CityViewHolder {
	TextView addressView;
}
