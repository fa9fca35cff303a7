/*
 * Lists one category's wallpapers in a grid with pull-to-refresh. onAttach reads the category id
 * and keeps the host activity, then onViewCreated finds the views, attaches the scroll and refresh
 * handlers, and calls loadItems. loadItems shows the list cached in the WallpaperDataManager
 * singleton when it is non-empty. Otherwise it requests a page of 30 items, with
 * WallpaperListCallback receiving the result. Several fields are package-visible so listeners and
 * callbacks in this package can read or set them.
 */
package com.brinedor.launcher.function.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.brinedor.launcher.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * One category page of wallpapers in a grid. The category id comes from the "key" argument set
 * by newInstance.
 */
public class WallpaperItemFragment extends Fragment {

    GridView gridView;

    /**
     * Assigned only in the cached branch of loadItems.
     */
    WallpaperAdapter adapter;

    private int categoryId;

    /**
     * Starts at 0 and is only read in this class, as the page index passed to loadWallpapers.
     */
    int pageIndex;

    /**
     * Starts at 0 and is only read in this class, as the last-id value passed to loadWallpapers.
     */
    long lastId;

    private static final String TAG = WallpaperItemFragment.class.getSimpleName();

    PtrClassicFrameLayout refreshLayout;

    ImageView shadowView;

    /**
     * Highest first-visible grid index seen so far, raised by ScrollVisibilityListener.
     */
    int maxFirstVisible = 0;

    Activity hostActivity;

    final void postRefresh() {
        // StopRefreshTask runs 300 ms later, posted through refreshLayout.
        refreshLayout.postDelayed(new StopRefreshTask(this), 300L);
    }

    private void loadItems() {
        ArrayList cachedItems = getCachedItems();
        // An empty cache includes a null list from the manager, which getCachedItems turns into an
        // empty list.
        if (cachedItems.size() <= 0) {
            getDataManager().loadWallpapers(categoryId, pageIndex, 30, lastId, new WallpaperListCallback(this));
        } else {
            // hostActivity is set in onAttach; getActivity() supplies the context only when it is null.
            if (hostActivity != null) {
                adapter = new WallpaperAdapter(this, hostActivity, cachedItems);

            } else {
                adapter = new WallpaperAdapter(this, getActivity(), cachedItems);

            }
            gridView.setAdapter(adapter);
            // The item click listener is attached only here, when cached items exist.
            gridView.setOnItemClickListener(new GridItemClickListener(this));
        }
    }

    final ArrayList getCachedItems() {
        ArrayList itemList = getDataManager().getWallpapersForCategory(categoryId);
        // A null result becomes an empty list so callers can call size() without a null check.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    private WallpaperDataManager getDataManager() {
        return WallpaperDataManager.getInstance();
    }

    public static final Fragment newInstance(int categoryId) {
        Fragment fragment = new WallpaperItemFragment();
        Bundle bundle = new Bundle();
        // The "key" entry is what onAttach reads back as the category id.
        bundle.putInt("key", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.foto_fragment_item, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onViewCreated calls loadItems, which depends on categoryId.
        this.categoryId = (Integer) this.getArguments().get("key");
        hostActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame_item);
        gridView = (GridView) view.findViewById(R.id.wallpaper_item_gridview);
        this.shadowView = (ImageView) view.findViewById(R.id.wallpaper_shadow_item);
        gridView.setOnScrollListener(new ScrollVisibilityListener(this));
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PullRefreshHandler(this));
        // loadItems must run last, after gridView is assigned, because its cached branch calls
        // gridView.setAdapter.
        loadItems();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the superclass state is saved; categoryId is restored from the fragment arguments
        // in onAttach.
        super.onSaveInstanceState(outState);
    }

}
