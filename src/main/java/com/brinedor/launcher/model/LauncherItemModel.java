/*
 * Builds the home screen on one worker thread and hands results back through the main thread.
 * loadAndBind lists every launchable app, fills an empty table with defaults on first run, then
 * reads every row: uninstalled or hidden apps and rows with unreadable intents are dropped, and
 * folder contents are attached to their folders after all rows are read. Desktop pages are then
 * bound one by one, each page's 1x1 items optionally packed into free cells with the moves saved
 * and the spill carried to the next page, and the hotseat last, as page -1. requestApps sends the
 * app list down the same worker.
 */
package com.brinedor.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.R;
import com.brinedor.launcher.config.AppTypes;
import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.function.hideapp.AppListCallback;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.FolderInfo;
import com.brinedor.launcher.model.info.ItemInfo;
import com.brinedor.launcher.model.info.ShortcutInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The loaded home screen: reads the items table off the main thread and hands each page, then
 * the hotseat, to the launcher. It also lists every launchable app, sorted by label.
 */
public class LauncherItemModel {
    /** Preferences key of the hidden apps: package#class entries joined by ';'. */
    public static final String HIDDEN_APPS_KEY = "private_app_hidden";

    final Context context;
    final IconCache iconCache;
    /**
     * Package-visible so worker tasks such as AppListTask can post their result back to the main
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workerHandler;

    LauncherItemModel(Context context, IconCache iconCache) {
        this.context = context;
        this.iconCache = iconCache;
    }

    /**
     * Synchronized so concurrent first calls start only one thread; every task then runs on the
     * same launcher-loader thread in the order posted, so a load and an app-list request never run
     * at once.
     */
    private synchronized Handler getWorker() {
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread("launcher-loader");
            thread.start();
            workerHandler = new Handler(thread.getLooper());
        }
        return workerHandler;
    }

    /**
     * Loads the home screen off the main thread; the binding reaches the launcher through
     * callbacks posted on the main thread.
     */
    public void startLoader(Launcher launcher) {
        getWorker().post(new LoaderTask(this, launcher));
    }

    /**
     * Hands the sorted list of every launchable app to the callback, on the main thread.
     */
    public void requestApps(AppListCallback callback) {
        getWorker().post(new AppListTask(this, callback));
    }

    /**
     * Every launchable app but this one, sorted by label. Reads the package manager on the
     * calling thread.
     */
    public List getAllApps() {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        ArrayList apps = new ArrayList();
        for (ResolveInfo info : infos) {
            // The launcher's own activities are left out, so shortcuts to them also fail the
            // installed check in readItem.
            if (context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            ComponentName component = new ComponentName(info.activityInfo.packageName,
                    info.activityInfo.name);
            // The icon cache loads label and icon on this thread the first time a component is
            // seen.
            apps.add(new AppItemInfo(component, iconCache.getTitle(component),
                    iconCache.getIcon(component)));
        }
        Collections.sort(apps, new AppTitleComparator());
        return apps;
    }

    /**
     * The package#class entries of the apps hidden in PrivateAppActivity.
     */
    public static HashSet<String> getHiddenComponents(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(LauncherApp.getPreferencesName(), Context.MODE_PRIVATE);
        String saved = prefs.getString(HIDDEN_APPS_KEY, "");
        HashSet<String> hidden = new HashSet<String>();
        // Without this check, splitting the empty default would yield one empty entry; "a#B;c#D"
        // gives the set {a#B, c#D}.
        if (saved.length() > 0) {
            hidden.addAll(Arrays.asList(saved.split(";")));
        }
        return hidden;
    }

    /**
     * Runs on the worker thread.
     */
    void loadAndBind(Launcher launcher) {
        List apps = getAllApps();
        HashSet<ComponentName> installed = new HashSet<ComponentName>();
        for (Object app : apps) {
            installed.add(((AppItemInfo) app).componentName);
        }
        Cursor cursor = LauncherModel.queryItems(context);
        // An empty table means first run: the defaults are written and the table is queried again,
        // since the closed cursor cannot be reused.
        if (cursor.getCount() == 0) {
            cursor.close();
            fillDefaultItems(apps);
            cursor = LauncherModel.queryItems(context);
        }
        HashSet<String> hidden = getHiddenComponents(context);
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        ArrayList<ShortcutInfo> folderItems = new ArrayList<ShortcutInfo>();
        try {
            while (cursor.moveToNext()) {
                ItemInfo item = readItem(cursor, installed, hidden);
                if (item instanceof FolderInfo) {
                    folders.put(item.id, (FolderInfo) item);
                    items.add(item);
                } else if (item != null && item.container >= 0) {
                    folderItems.add((ShortcutInfo) item);
                } else if (item != null) {
                    items.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        // Contents are attached only after every row is read, so row order does not matter; items
        // whose folder is missing or was dropped are discarded.
        for (ShortcutInfo item : folderItems) {
            FolderInfo folder = folders.get(item.container);
            if (folder != null) {
                folder.contents.add(item);
            }
        }

        SharedPreferences prefs = context.getSharedPreferences(LauncherApp.getPreferencesName(), Context.MODE_PRIVATE);
        // Packing is on unless the setting has been turned off.
        boolean pack = prefs.getBoolean("is_auto_remove_vacany", true);
        // Pages run to the highest desktop screen plus one, at least one: items on screens 0 and 2
        // give three pages, with page 1 bound empty.
        int pageCount = 1;
        for (ItemInfo item : items) {
            if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                pageCount = Math.max(pageCount, item.screenId + 1);
            }
        }
        ArrayList overflow = new ArrayList();
        // The loop runs past pageCount while items spill over, so packing can add new pages;
        // without packing, overflow stays empty.
        for (int page = 0; page < pageCount || overflow.size() > 0; page++) {
            ArrayList pageItems = new ArrayList();
            ArrayList pageFolders = new ArrayList();
            ArrayList onPage = new ArrayList();
            for (ItemInfo item : items) {
                // An item carried from an earlier page still has that page's screenId, so it is
                // not picked up twice here.
                if (item.container == ItemInfo.CONTAINER_DESKTOP && item.screenId == page) {
                    onPage.add(item);
                }
            }
            if (pack) {
                overflow = packPage(onPage, overflow, page);
            }
            for (Object item : onPage) {
                if (item instanceof FolderInfo) {
                    pageFolders.add(item);
                } else {
                    pageItems.add(item);
                }
            }
            launcher.postBind(pageItems, pageFolders, this, page);
        }
        ArrayList hotseatItems = new ArrayList();
        ArrayList hotseatFolders = new ArrayList();
        for (ItemInfo item : items) {
            if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
                if (item instanceof FolderInfo) {
                    hotseatFolders.add(item);
                } else {
                    hotseatItems.add(item);
                }
            }
        }
        // The hotseat goes last, with -1 in place of a page index; hotseat items are never packed.
        launcher.postBind(hotseatItems, hotseatFolders, this, -1);
    }

    private ItemInfo readItem(Cursor c, HashSet<ComponentName> installed, HashSet<String> hidden) {
        int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
        ItemInfo item;
        // Type 2 is a folder, as FolderInfo sets it; every other type is read as a shortcut.
        if (itemType == 2) {
            item = new FolderInfo();
        } else {
            ShortcutInfo info = new ShortcutInfo();
            info.appType = c.getInt(c.getColumnIndexOrThrow("appType"));
            info.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
            // A null intent is allowed: the memory-clear and flashlight items are stored without
            // one, so they skip the installed check and get no cached icon.
            String uri = c.getString(c.getColumnIndexOrThrow("intent"));
            if (uri != null) {
                try {
                    info.intent = Intent.parseUri(uri, 0);
                } catch (URISyntaxException e) {
                    // A row whose intent cannot be parsed yields null, which loadAndBind skips.
                    return null;
                }
                ComponentName component = info.intent.getComponent();
                if (component != null) {
                    // Apps no longer installed, and apps hidden in PrivateAppActivity, are left out.
                    if (!installed.contains(component) || hidden.contains(
                            component.getPackageName() + "#" + component.getClassName())) {
                        return null;
                    }
                    info.icon = iconCache.getIcon(component);
                }
            }
            item = info;
        }
        item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        item.itemType = itemType;
        item.title = c.getString(c.getColumnIndexOrThrow("title"));
        item.container = c.getLong(c.getColumnIndexOrThrow("container"));
        item.screenId = c.getInt(c.getColumnIndexOrThrow("screen"));
        item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
        item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
        if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null
                && ((ShortcutInfo) item).intent.getComponent() != null) {
            // Labels follow the app, and so the locale.
            item.title = iconCache.getTitle(((ShortcutInfo) item).intent.getComponent());
        }
        return item;
    }

    /**
     * Moves the page's 1x1 items, in reading order, into the first free cells, leaving larger
     * items where they are; the items carried from the page before follow them. The new cells are
     * saved; the items that do not fit are returned, for the next page.
     */
    private ArrayList packPage(ArrayList onPage, ArrayList carried, int page) {
        DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        // Indexed [column][row]; cells covered by larger items are marked below, clipped to the
        // grid.
        boolean[][] occupied = new boolean[grid.numColumns][grid.numRows];
        ArrayList small = new ArrayList();
        for (Object o : onPage) {
            ItemInfo item = (ItemInfo) o;
            if (item.spanX == 1 && item.spanY == 1) {
                small.add(item);
            } else {
                for (int x = item.cellX; x < item.cellX + item.spanX && x < grid.numColumns; x++) {
                    for (int y = item.cellY; y < item.cellY + item.spanY && y < grid.numRows; y++) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        Collections.sort(small, new ReadingOrderComparator());
        // Carried items follow the page's own sorted items and join onPage, so they are bound on
        // this page when a cell is free.
        small.addAll(carried);
        onPage.addAll(carried);
        ArrayList overflow = new ArrayList();
        int cell = 0;
        for (Object o : small) {
            ItemInfo item = (ItemInfo) o;
            // cell counts in reading order, x = cell % numColumns and y = cell / numColumns: with
            // 4 columns, cell 6 is x 2, y 1. It only moves forward, so a taken cell is never
            // offered again.
            while (cell < grid.numColumns * grid.numRows
                    && occupied[cell % grid.numColumns][cell / grid.numColumns]) {
                cell++;
            }
            // Once the grid is full, each remaining item is removed from this page and returned
            // for the next one.
            if (cell == grid.numColumns * grid.numRows) {
                overflow.add(item);
                onPage.remove(item);
                continue;
            }
            int x = cell % grid.numColumns;
            int y = cell / grid.numColumns;
            // Only changed places are written; the container is kept and the screen becomes this
            // page.
            if (item.screenId != page || item.cellX != x || item.cellY != y) {
                LauncherModel.moveItemInDatabase(context, item, item.container, page, x, y);
            }
            cell++;
        }
        return overflow;
    }

    /**
     * First run: the hotseat takes the first apps, one a cell; the pages take the memory-clear
     * and flashlight items, then the other apps, all in label order.
     */
    private void fillDefaultItems(List apps) {
        DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        // The hotseat holds at most one row: with 4 columns and 10 apps, apps 0 to 3 go to x 0 to
        // 3 of row 0.
        int hotseatCount = Math.min(grid.numColumns, apps.size());
        for (int i = 0; i < hotseatCount; i++) {
            ShortcutInfo item = ((AppItemInfo) apps.get(i)).createItem();
            LauncherModel.addItemToDatabase(context, item, ItemInfo.CONTAINER_HOTSEAT, 0, i, 0);
        }
        ArrayList pageItems = new ArrayList();
        pageItems.add(createSpecialItem(AppTypes.MEMORY_CLEAR,
                context.getString(R.string.memory_clear)));
        pageItems.add(createSpecialItem(AppTypes.SPECIAL_ICON,
                context.getString(R.string.flashlight)));
        for (int i = hotseatCount; i < apps.size(); i++) {
            pageItems.add(((AppItemInfo) apps.get(i)).createItem());
        }
        // Items fill pages in reading order: on a 4x5 grid, 20 to a page, item 23 lands on page 1
        // at cell 3, x 3, y 0.
        int perPage = grid.numColumns * grid.numRows;
        for (int i = 0; i < pageItems.size(); i++) {
            int cell = i % perPage;
            LauncherModel.addItemToDatabase(context, (ItemInfo) pageItems.get(i),
                    ItemInfo.CONTAINER_DESKTOP, i / perPage, cell % grid.numColumns,
                    cell / grid.numColumns);
        }
    }

    private ShortcutInfo createSpecialItem(int appType, String title) {
        ShortcutInfo item = new ShortcutInfo();
        // Type 1 with no intent; readItem keeps such rows, and appType tells the special items
        // apart.
        item.itemType = 1;
        item.appType = appType;
        item.title = title;
        return item;
    }
}
