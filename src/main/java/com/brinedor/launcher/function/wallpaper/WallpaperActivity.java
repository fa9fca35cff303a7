/*
 * Category screen. When offline it shows a toast and quits at once. Otherwise it sets a
 * translucent, tinted status bar, inflates the layout and asks the data manager for categories.
 * CategoryLoadedListener later fills the pager and tab indicator through this activity's
 * package-visible fields, so the views must be bound before loading starts. Analytics sessions
 * open in onStart and close in onStop.
 */
package com.brinedor.launcher.function.wallpaper;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.function.wallpaper.util.DensityUtil;
import com.brinedor.launcher.function.wallpaper.util.StatusBarTinter;
import com.brinedor.launcher.utils.NetworkUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class WallpaperActivity extends android.support.v4.app.FragmentActivity {
	ViewPager viewPager;
	TabPageIndicator tabIndicator;
	/**
	 * Raw list set by CategoryLoadedListener to the data manager's category list; null until
	 * categories load.
	 */
	ArrayList categories;

	private ImageView cancelButton;

	private void bindViews() {
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);

		tabIndicator = (TabPageIndicator) findViewById(R.id.wallpaper_indicator);
		viewPager = (ViewPager) findViewById(R.id.wallpaper_viewpager);
	}

	/**
	 * Returns the process-wide singleton, so loaded categories are shared with every other caller
	 * of getInstance.
	 */
	final WallpaperDataManager getWallpaperManager() {
		return WallpaperDataManager.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.flurry.android.FlurryAgent.logEvent("WallpaperActivity");
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.notification_network_set, Toast.LENGTH_LONG)
					.show();
			// Finishing and returning skips the layout, so no views are bound when offline.
			this.finish();
			return;
		}
        // Translucent status applies only from KitKat up; the tint below is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DensityUtil.setTranslucentStatus(true, this);
        }

		// 设置状态栏颜色
        StatusBarTinter tintManager = new StatusBarTinter(this);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(getResources().getColor(R.color.foto_wallpaper_bg));

		setContentView(R.layout.foto_wallpaper_layout);

		bindViews();

		cancelButton.setOnClickListener(new CloseClickListener(this));
		// Loading starts last, once the views the listener writes to exist.
		getWallpaperManager().loadCategories(new CategoryLoadedListener(this));
	}
	
	@Override
	protected void onStart()
	{
	    super.onStart();
	    com.flurry.android.FlurryAgent.onStartSession(this);
	}
	
	@Override
	protected void onStop()
	{
	    super.onStop();
	    com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
