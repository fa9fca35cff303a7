/*
 * Keeps the home-screen items in one "favorites" table of launcher.db, opened through a single
 * helper held for the application context. The static helpers change the ItemInfo and its row
 * together: place sets the item's container, screen and cells and returns the values that save
 * them, so memory and storage agree. Rows are keyed by _id, which addItemToDatabase writes into
 * item.id, so an item must be inserted or read from the table before it can be moved, renamed or
 * deleted.
 */
package com.brinedor.launcher.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinedor.launcher.model.info.ItemInfo;
import com.brinedor.launcher.model.info.ShortcutInfo;

/**
 * The SQLite table of home-screen items: apps, the special items, folders and app widgets.
 */
public class LauncherModel extends SQLiteOpenHelper {
    static final String TABLE = "favorites";
    private static LauncherModel instance;
    private final Context context;

    private LauncherModel(Context context) {
        super(context, "launcher.db", null, 1);
        this.context = context;
    }

    static synchronized LauncherModel get(Context context) {
        Context app = context.getApplicationContext();
        // A call with a different application context replaces the helper; otherwise every caller
        // shares one.
        if (instance == null || instance.context != app) {
            instance = new LauncherModel(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // appWidgetId defaults to -1, the value that rows inserted without one, such as folders,
        // get.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " intent TEXT, container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                + " spanX INTEGER, spanY INTEGER, itemType INTEGER, appType INTEGER,"
                + " appWidgetId INTEGER NOT NULL DEFAULT -1)");
    }

    /**
     * The helper is at version 1, the first, so this is never called.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static Cursor queryItems(Context context) {
        // Ordered by container, then screen, then row and column, so each page's rows come in
        // reading order.
        return get(context).getReadableDatabase().query(TABLE, null, null, null, null, null,
                "container, screen, cellY, cellX");
    }

    /**
     * Inserts the item at the given place and gives it the new row's id.
     */
    public static void addItemToDatabase(Context context, ItemInfo item, long container, int screen,
            int cellX, int cellY) {
        ContentValues values = place(item, container, screen, cellX, cellY);
        values.put("title", item.title == null ? null : item.title.toString());
        if (item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            // The intent is stored as a URI string, which readItem parses back with
            // Intent.parseUri.
            values.put("intent", info.intent == null ? null : info.intent.toUri(0));
            values.put("appType", info.appType);
            values.put("appWidgetId", info.appWidgetId);
        }
        values.put("itemType", item.itemType);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        // SQLiteDatabase.insert returns -1 on failure, which then becomes the item's id.
        item.id = get(context).getWritableDatabase().insert(TABLE, null, values);
    }

    public static void moveItemInDatabase(Context context, ItemInfo item, long container, int screen,
            int cellX, int cellY) {
        update(context, item, place(item, container, screen, cellX, cellY));
    }

    public static void updateTitleInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("title", item.title == null ? null : item.title.toString());
        update(context, item, values);
    }

    /**
     * Deletes the item, and a folder's contents with it.
     */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        SQLiteDatabase db = get(context).getWritableDatabase();
        String[] args = new String[] { String.valueOf(item.id) };
        db.delete(TABLE, "_id = ?", args);
        if (item.itemType == 2) {
            // A folder's contents carry its _id as their container, so they go with it.
            db.delete(TABLE, "container = ?", args);
        }
    }

    /**
     * Gives the item its place, and the values that save it.
     */
    private static ContentValues place(ItemInfo item, long container, int screen, int cellX, int cellY) {
        // The item is changed before anything is written, so callers see the new place at once.
        item.container = container;
        item.screenId = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("screen", item.screenId);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        return values;
    }

    private static void update(Context context, ItemInfo item, ContentValues values) {
        get(context).getWritableDatabase().update(TABLE, values, "_id = ?",
                new String[] { String.valueOf(item.id) });
    }
}
