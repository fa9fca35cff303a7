/*
 * Full-screen pager of wallpapers for one category, opened with the list and chosen item from the
 * grid. onCreate binds views, reads the intent extras to find the start index, and builds
 * ImageInfo entries for a GalleryAdapter. It then wires the arrow, apply, cancel and download
 * buttons and moves the pager to that index. Downloads go through the universal image loader with
 * ImageLoadListener, and setting a wallpaper runs SetWallpaperTask on a new thread while a loading
 * overlay shows. Many fields are package-visible so the separate listener classes can read and
 * change them.
 */
package com.brinedor.launcher.function.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedor.launcher.R;
import com.brinedor.launcher.function.wallpaper.mode.GalleryAdapter;
import com.brinedor.launcher.function.wallpaper.mode.GalleryViewPager;
import com.brinedor.launcher.function.wallpaper.mode.ImageInfo;
import com.brinedor.launcher.function.wallpaper.mode.WallpaperInfo;
import com.brinedor.launcher.function.wallpaper.util.DensityUtil;
import com.brinedor.launcher.function.wallpaper.util.ImageLoaderConfig;

import java.io.File;
import java.util.ArrayList;

public class WallpaperImageShowActivity extends Activity {
	GalleryViewPager imagePager;
	TextView pageNumberText;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private ImageView cancelButton;
	private ImageView downloadButton;
	
	FrameLayout titleBar;
	RelativeLayout leftLayout;
	RelativeLayout rightLayout;
	RelativeLayout bottomLayout;

	private Button instamagButton;
	private Button applyButton;

	/**
	 * Raw list of WallpaperInfo from the intent; null if the extra is absent or unreadable.
	 */
	ArrayList wallpaperItems;
	private WallpaperInfo currentWallpaper;
	/**
	 * Stays 0 when no item's id matches the chosen wallpaper.
	 */
	private int currentIndex;

	/**
	 * Parallel to wallpaperItems: one ImageInfo per wallpaper with the same id and url. Null when
	 * there were no items.
	 */
	ArrayList imageItems;
	private GalleryAdapter imageAdapter;
	ProgressBar loadingBar;
	public FrameLayout fragmentLayout;

	Context context;

	boolean panelsShown = true;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	/**
	 * Hides the left arrow on the first page and the right arrow on the last. With 3 images, index
	 * 0 hides left, index 2 hides right, and index 1 shows both.
	 */
	void updateArrowVisibility(int index) {
		if (index == 0) {
			leftArrow.setVisibility(View.GONE);
		} else {
			leftArrow.setVisibility(View.VISIBLE);
		}

		// Reads imageItems, so setupAdapter must have built it before this runs.
		if (index < imageItems.size() - 1) {
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * Slides a view between two offsets over 300 ms. setFillAfter keeps the view drawn at the end
	 * offset, and ToolbarAnimationListener receives the animation's events.
	 */
	final void animateView(View target, float x1, float x2, float y1, float y2) {
		TranslateAnimation ta = new TranslateAnimation(x1, x2, y1, y2);
		ta.setDuration(300);
		ta.setFillAfter(true);
		ta.setAnimationListener(new ToolbarAnimationListener(this));
		target.startAnimation(ta);
	}

	private ProgressDialog progressDialog;

	/**
	 * The loading bar and overlay are shown first, then the wallpaper work runs on a new
	 * background thread instead of the UI thread.
	 */
	void setWallpaper(File imageFile) {
	    com.flurry.android.FlurryAgent.logEvent("setWallpaper");
		loadingBar.setVisibility(View.VISIBLE);
		fragmentLayout.setVisibility(View.VISIBLE);
		new Thread(new SetWallpaperTask(this, imageFile)).start();
	}

 
	/**
	 * Sets clickability on all six controls at once.
	 */
	void setButtonsClickable(boolean isClickable) {
		leftArrow.setClickable(isClickable);
		rightArrow.setClickable(isClickable);
		applyButton.setClickable(isClickable);
		instamagButton.setClickable(isClickable);
		cancelButton.setClickable(isClickable);
		downloadButton.setClickable(isClickable);
	}

	private void initInstamagButton() {
		instamagButton = (Button) this.findViewById(R.id.application_instamag_buttion);
		// Clicks on this button go to DownloadClickListener, which skips images already in the
		// disk cache.
		instamagButton.setOnClickListener(new DownloadClickListener(this));
	}

	private void initArrows() {
		leftArrow = (ImageView) this.findViewById(R.id.left_imageview);
		rightArrow = (ImageView) this.findViewById(R.id.right_imageview);
		// Needs currentIndex already read from the intent.
		updateArrowVisibility(currentIndex);

		leftArrow.setOnClickListener(new PreviousPageListener(this));
		rightArrow.setOnClickListener(new NextPageListener(this));
	}

	private void initCancelButton() {
		cancelButton = (ImageView) this.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new BackKeyClickListener(this));
	}

	private void initApplyButton() {
		applyButton = (Button) this.findViewById(R.id.applcation_buttion);
		applyButton.setOnClickListener(new UseImageListener(this));
	}

	private void readIntentExtras() {
		// Unreadable extras are only printed; the null check below then returns early, leaving the
		// page text unset.
		try {
			wallpaperItems = (ArrayList) getIntent().getSerializableExtra(
					"wallpaperItems");
			currentWallpaper = (WallpaperInfo) getIntent().getSerializableExtra(
					"wallpaper");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (wallpaperItems == null || currentWallpaper == null) {
			return;
		}

		for (int i = 0; i < wallpaperItems.size(); ++i) {
			WallpaperInfo wi = (WallpaperInfo) wallpaperItems.get(i);
			// The first wallpaper whose id equals the chosen one's sets the index.
			if (wi.id.equals(currentWallpaper.id)) {
				currentIndex = i;
				break;
			}
		}
		// Shown one-based: index 0 of 12 items reads 1/12.
		pageNumberText.setText(String.format("%d", currentIndex + 1) + "/"
				+ wallpaperItems.size());
	}

 
	private void bindViews() {
		imagePager = (GalleryViewPager) findViewById(R.id.image_pager);
		pageNumberText = (TextView) findViewById(R.id.page_number);
		downloadButton = (ImageView) findViewById(R.id.btn_download);

		// Listeners go on the pager before it has an adapter; setupAdapter supplies the adapter
		// later.
		imagePager.setOnPageChangeListener(new PageChangeListener(this));
		downloadButton.setOnClickListener(new SaveClickListener(this));

		loadingBar = (ProgressBar) findViewById(R.id.foto_loading_progressbar);
		fragmentLayout = (FrameLayout) findViewById(R.id.foto_fragment_layout);
		// The overlay layout gets both a touch listener and a click listener.
		fragmentLayout.setOnTouchListener(new WallpaperTouchListener(this));
		fragmentLayout.setOnClickListener(new ImageClickListener(this));
		
		
	}

	private void setupAdapter() {
		// An empty or missing list leaves imageItems and the pager adapter unset.
		if (wallpaperItems == null || wallpaperItems.size() == 0)
			return;

		imageItems = new ArrayList();

		for (int i = 0; i < wallpaperItems.size(); ++i) {
			ImageInfo info = new ImageInfo();
			info.setId(((WallpaperInfo) wallpaperItems.get(i)).id);
			info.setUrl(((WallpaperInfo) wallpaperItems.get(i)).url);
			imageItems.add(info);
		}
		imageAdapter = new GalleryAdapter(this, imageItems,
				ImageLoaderConfig.getDisplayOptions());
		// Taps on an image go to ToolbarToggleListener.
		imageAdapter.setOnItemClickListener(new ToolbarToggleListener(this));
		imagePager.setAdapter(imageAdapter);
	}

	/**
	 * 取消Progress dialog.
	 */
	protected void dismissProgress() {
		// Dismisses only while the dialog shows and the activity is not finishing. If dismiss
		// throws, the error is swallowed and progressDialog keeps its reference.
		if (progressDialog != null && progressDialog.isShowing()
				&& !this.isFinishing()) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 弹出无阻塞的Progress dialog.
	 * 
	 * @param message
	 *            String ProgressDialog上显示的内容.
	 */
	protected void showProgress(String message) {
		// A dialog already showing is reused, not stacked.
		if (progressDialog == null || !progressDialog.isShowing()) {
			if (!this.isFinishing()) {
				try {
					// The dialog can be cancelled; DialogCancelListener gets the cancel.
					progressDialog = ProgressDialog.show(this, "", message);
					progressDialog.setOnCancelListener(new DialogCancelListener(
							this));
					progressDialog.setCancelable(true);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * image download
	 */
	public void downloadWallpaper(String imgUrl, final String type) {
		// With no network, a toast is shown and no load starts. type and imgUrl go to
		// ImageLoadListener, which handles the result.
		if (!com.brinedor.launcher.utils.NetworkUtils.isNetworkAvailable(context)) {
			// context is assigned in onCreate, so this method must not run before that.
			Toast.makeText(context,
					context.getResources().getString(R.string.network_connect_error),
					Toast.LENGTH_SHORT).show();
			return;
		}

		imageLoader.loadImage(imgUrl, new ImageLoadListener(this, type, imgUrl));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.details_imageshow);
		titleBar=(FrameLayout) findViewById(R.id.title_bar);
		bottomLayout=(RelativeLayout) findViewById(R.id.bootom_layout);
		leftLayout=(RelativeLayout) findViewById(R.id.left_layout);
		rightLayout=(RelativeLayout) findViewById(R.id.right_layout);
		// Set before bindViews and before any listener can call downloadWallpaper.
		context = this;
		bindViews();

		// Order matters: bindViews must come first because this writes pageNumberText,
		// setupAdapter needs wallpaperItems, and initArrows needs imageItems.
		readIntentExtras();

		setupAdapter();

		initApplyButton();
		initCancelButton();
		initArrows();
		initInstamagButton();

		// Moves the pager last, once the adapter and arrows are ready.
		imagePager.setCurrentItem(currentIndex);
		
		// Hides the navigation bar only on devices DensityUtil reports as having one.
		if (DensityUtil.hasNavigationBar(this)) {
			getWindow().getDecorView().setSystemUiVisibility(
			        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

	}
	
}
