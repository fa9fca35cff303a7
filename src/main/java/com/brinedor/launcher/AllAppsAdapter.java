/*
 * Backs the all-apps GridView with the list the launcher hands in. It stores that reference, so
 * positions index straight into the launcher's list. Views are recycled: a BubbleTextView is
 * inflated and wired to the launcher's click and long-click handlers only when no convert view
 * exists, then refilled from the app at each position.
 */
package com.brinedor.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.view.BubbleTextView;

import java.util.List;

/**
 * Every app, in label order; a tap starts one, a long press drags it to the workspace.
 */
class AllAppsAdapter extends BaseAdapter {
    final Launcher launcher;
    final List apps;

    AllAppsAdapter(Launcher launcher, List apps) {
        this.launcher = launcher;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not an app, and changes when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convert view is one this adapter inflated earlier, so the listeners set at inflation
        // carry over on reuse.
        BubbleTextView icon = (BubbleTextView) convertView;
        if (icon == null) {
            icon = (BubbleTextView) launcher.getLayoutInflater().inflate(
                    R.layout.foto_apps_customize_application, parent, false);
            icon.setOnClickListener(launcher);
            icon.setOnLongClickListener(launcher);
        }
        icon.applyFromAppInfo((AppItemInfo) apps.get(position));
        return icon;
    }
}
