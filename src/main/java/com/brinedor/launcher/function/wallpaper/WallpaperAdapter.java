/*
 * Grid adapter that shows each WallpaperInfo of a list in a WallpaperItemView. It reuses row views
 * through a WallpaperViewHolder kept in each view's tag.
 */
package com.brinedor.launcher.function.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinedor.launcher.R;
import com.brinedor.launcher.function.wallpaper.mode.WallpaperInfo;
import com.brinedor.launcher.function.wallpaper.views.WallpaperItemView;

import java.util.ArrayList;

class WallpaperAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied, so later getView calls see changes made to the caller's list.
     */
    private ArrayList<WallpaperInfo> items;
    final WallpaperItemFragment owner;

    public WallpaperAdapter(WallpaperItemFragment owner, Context context,
            ArrayList<WallpaperInfo> items) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Position doubles as the id, so ids follow positions rather than wallpapers when the list
        // changes.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup group) {
        WallpaperInfo wallpaper = this.items.get(index);
        WallpaperViewHolder viewHolder;

        // Only newly inflated views get a holder; recycled views already carry one, which the
        // lines below read in both cases.
        if (view == null) {
            // Inflating with a null parent means the layout's root layout params are not applied.
            view = this.inflater.inflate(R.layout.wallpaper_item_layout, null);
            viewHolder = new WallpaperViewHolder();
            viewHolder.itemView = (WallpaperItemView) view
                    .findViewById(R.id.wallpaperItemView);
            view.setTag(viewHolder);
        }

        viewHolder = (WallpaperViewHolder) view.getTag();
        viewHolder.itemView.setModel(wallpaper);

        return view;
    }
}
