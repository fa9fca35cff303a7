/*
 * Supplies ViewPager pages from a list of ImageInfo: each position gets a new TouchImageView added
 * to the container, and ImageLoader fills it from the item's url. The returned view doubles as the
 * page key, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.brinedor.launcher.function.wallpaper.mode;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One TouchImageView a page, its image loaded by ImageLoader with the given options. Each page
 * tells the listener set here of a single tap.
 */
public class GalleryAdapter extends PagerAdapter {
    private final Context context;
    private final List<ImageInfo> items;
    private final DisplayImageOptions options;
    /**
     * Read when a page is built; pages built before setOnItemClickListener keep the earlier
     * listener.
     */
    private TapListener tapListener;

    public GalleryAdapter(Context context, List<ImageInfo> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.options = options;
    }

    public void setOnItemClickListener(TapListener listener) {
        tapListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the view returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView view = new TouchImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setTapListener(tapListener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Loading runs asynchronously; the page shows once the image arrives.
        ImageLoader.getInstance().displayImage(items.get(position).getUrl(), view, options);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
