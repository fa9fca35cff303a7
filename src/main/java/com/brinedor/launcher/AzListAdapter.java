/*
 * Reuses the all-apps adapter's list and launcher to show rows of az_list_item, each with a letter
 * column and an icon. A letter appears only on a row whose initial differs from the row above, so
 * apps sharing an initial form one group headed by it.
 */
package com.brinedor.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.view.BubbleTextView;

import java.util.List;
import java.util.Locale;

/**
 * The A-Z list: every app in label order, each letter shown beside the first app it begins.
 */
class AzListAdapter extends AllAppsAdapter {
    AzListAdapter(Launcher launcher, List apps) {
        super(launcher, apps);
    }

    static String letterOf(AppItemInfo app) {
        String title = String.valueOf(app.title);
        // Takes the title's first character, upper-cased in the default locale, or "#" for an
        // empty title. A null title becomes "null" through valueOf and so sorts under "N".
        return title.isEmpty() ? "#" : title.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = launcher.getLayoutInflater().inflate(R.layout.az_list_item, parent, false);
            row.findViewById(R.id.application_icon).setOnClickListener(launcher);
        }
        AppItemInfo app = (AppItemInfo) apps.get(position);
        String letter = letterOf(app);
        // Compares with the previous row's letter. For example, Calendar then Camera shows "C" on
        // Calendar only, and position 0 always shows its letter.
        boolean first = position == 0 || !letter.equals(letterOf((AppItemInfo) apps.get(position - 1)));
        ((TextView) row.findViewById(R.id.az_letter)).setText(first ? letter : "");
        ((BubbleTextView) row.findViewById(R.id.application_icon)).applyFromAppInfo(app);
        return row;
    }
}
