/*
 * Runs the home screen activity and forwards each lifecycle step, click and binding milestone to a
 * LauncherExtensionCallbacks. Those callbacks must be set before onCreate, whose first line calls
 * them. Items arrive from the model through postBind: paged batches rebuild the workspace page by
 * page, clearing it at page 0, and the unpaged batch trims spare pages, marks the launcher bound
 * and applies the saved page and open folder. currentState, azMode and openFolder together decide
 * what back, home, the all-apps button, long presses and overlay swipes do. A new widget's target
 * cell lives in pendingAddInfo across the system picker's result.
 */
package com.brinedor.launcher;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.brinedor.launcher.config.AppTypes;
import com.brinedor.launcher.config.DeviceProfile;
import com.brinedor.launcher.control.DragSource;
import com.brinedor.launcher.control.DropEvent;
import com.brinedor.launcher.control.LauncherExtensionCallbacks;
import com.brinedor.launcher.function.hideapp.AppListCallback;
import com.brinedor.launcher.function.hideapp.PrivateAppActivity;
import com.brinedor.launcher.function.settings.SettingActivity;
import com.brinedor.launcher.function.wallpaper.WallpaperActivity;
import com.brinedor.launcher.model.IconCache;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.LauncherItemModel;
import com.brinedor.launcher.model.LauncherModel;
import com.brinedor.launcher.model.info.AppItemInfo;
import com.brinedor.launcher.model.info.FolderInfo;
import com.brinedor.launcher.model.info.ItemInfo;
import com.brinedor.launcher.model.info.ShortcutInfo;
import com.brinedor.launcher.utils.LauncherUtils;
import com.brinedor.launcher.view.BubbleTextView;
import com.brinedor.launcher.view.CellLayout;
import com.brinedor.launcher.view.Workspace;
import com.brinedor.launcher.view.azmode.AzModeListener;
import com.brinedor.launcher.view.drag.DragController;
import com.brinedor.launcher.view.drag.DragLayer;
import com.brinedor.launcher.view.folder.Folder;
import com.brinedor.launcher.view.folder.FolderIcon;
import com.brinedor.launcher.widget.NormalModeView;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The home screen: pages of items, the hotseat, the navigation bar, all apps and the A-Z list.
 * A LauncherExtensionCallbacks is told of each step of its life, clicks and binding.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        ScrollListener, DragSource, AppListCallback {
    /**
     * Request code that onActivityResult matches to tell the widget picker's result from other
     * results.
     */
    static final int REQUEST_PICK_APPWIDGET = 9;
    /**
     * Host id given to AppWidgetHost; widget ids allocated and views created here belong to this
     * host.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity. A
     * newer launcher created before the old one is destroyed therefore stays published.
     */
    private static Launcher instance;
    /**
     * Saved page and folder waiting to be applied. applyLoadedState sets it back to null as it
     * consumes it, so each loaded state is applied at most once.
     */
    static LoadedState loadedState;

    Workspace workspace;
    DragLayer dragLayer;
    /**
     * Stays NONE until bindItems finishes the first bind or a state switch happens earlier.
     */
    LauncherState currentState = LauncherState.NONE;
    SharedPreferences preferences;
    View modeMenuButton;
    View navigationView;
    /**
     * Target of a widget being added: container, page, cell and allocated widget id, kept while
     * the picker activity runs.
     */
    ItemData pendingAddInfo = new ItemData();
    /**
     * Set to pendingAddInfo just before ClearPendingRunnable is posted.
     */
    ItemData pendingItem;
    public View.OnFocusChangeListener focusHandler = new IconFocusHandler();
    AzModeListener azModeListener;

    private LauncherExtensionCallbacks callbacks;
    /**
     * Null unless the extension reports an overlay, in which case canScroll returns false.
     */
    private OverlayController overlay;
    private CellLayout hotseat;
    private DragController dragController;
    private LauncherItemModel model;
    private IconCache iconCache;
    private AppWidgetManager appWidgetManager;
    private AppWidgetHost appWidgetHost;
    private GridView allAppsView;
    private View azModeView;
    private ListView azList;
    private Folder openFolder;
    private final View.OnClickListener hotseatClickListener = new HotseatClickListener(this);
    /**
     * Folder infos by id for the folders now bound. It is cleared when page 0 starts a rebind, and
     * removeFolder drops single entries.
     */
    private final HashMap folders = new HashMap();
    /**
     * Visible apps only: the model's sorted list minus hidden components. The reference is shared
     * with both adapters.
     */
    private List allApps = new ArrayList();
    private final Handler handler = new Handler();
    private ConfigChangeReceiver configReceiver;
    private SettingsObserver settingsObserver;
    /**
     * Settings fingerprint from loadSettings at the last load, compared again in onResume.
     */
    private String loadedSettings;
    /**
     * One past the highest page the paged bind reached. bindItems removes every page at or past
     * it.
     */
    private int boundPages;
    /**
     * False until the first bindItems. onResume will not reload and applyLoadedState will not
     * apply until it is true.
     */
    private boolean bound;
    private boolean azMode;

    public static Launcher getInstance() {
        return instance;
    }

    protected void setLauncherCallbacks(LauncherExtensionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setLauncherCallbacks must have been called before this point. onPreCreate runs even
        // before the platform's onCreate.
        callbacks.onPreCreate();
        super.onCreate(savedInstanceState);
        // Published before the views exist, so getInstance returns this activity during setup.
        instance = this;
        preferences = getSharedPreferences(LauncherApp.getPreferencesName(), MODE_PRIVATE);
        model = LauncherApp.getInstance().getModel();
        iconCache = LauncherApp.getInstance().getIconCache();
        appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        setContentView(R.layout.launcher);
        setupViews();
        callbacks.onCreate(savedInstanceState);
        // createOverlay receives dragLayer, so it must follow setupViews. Without an overlay,
        // canScroll stays false and swipes never reach it.
        if (callbacks.hasLauncherOverlay()) {
            overlay = callbacks.createOverlay(dragLayer, new WorkspaceCallbackImpl(this));
        }
        azModeListener = new AzModeBinder(this);

        configReceiver = new ConfigChangeReceiver(this);
        registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        settingsObserver = new SettingsObserver(this);
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, settingsObserver);
        // Applied once now for the current setting, since the observer reports only later changes.
        onSettingsChanged();

        // The saved state loads while the model loads items. applyLoadedState returns early until
        // both are ready, so whichever of onStateLoaded or bindItems runs last applies it.
        new LoadStateTask(this).execute(new Void[0]);
        startLoading();
        handler.post(new WeatherLoadRunnable(this));
        // Opens SetDefaultLauncherActivity on every creation while another package is the default
        // home.
        if (!getPackageName().equals(LauncherUtils.getDefaultLauncherPackage(this))) {
            startActivity(new Intent(this, SetDefaultLauncherActivity.class));
        }
    }

    private void setupViews() {
        DeviceProfile grid = LauncherApp.getInstance().getGrid().getDeviceProfile();
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (CellLayout) findViewById(R.id.hotseat);
        // The hotseat is one row, as wide as the device profile's column count.
        hotseat.setGridSize(grid.numColumns, 1);
        dragController = new DragController(this, dragLayer);
        // The workspace is registered as a drop target, so drags from all apps can land on it.
        dragController.addDropTarget(workspace);
        workspace.setup(this, this);
        workspace.addPage();

        navigationView = findViewById(R.id.navigation_bar);
        findViewById(R.id.all_apps_button).setOnClickListener(new AllAppsClickListener(this));
        findViewById(R.id.widget_button).setOnClickListener(new WidgetClickListener(this));
        View searchButton = findViewById(R.id.search_button);
        searchButton.setOnClickListener(new OpenSearchClickListener(this));
        // Search hides when the extension supplies its own. Settings shows only when the extension
        // has settings.
        searchButton.setVisibility(callbacks.providesSearch() ? View.GONE : View.VISIBLE);
        modeMenuButton = findViewById(R.id.mode_menu_button);
        modeMenuButton.setOnClickListener(new ModeMenuClickListener(this));
        findViewById(R.id.market_button).setOnClickListener(new MarketClickListener(this));
        View settingsButton = findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(this);
        settingsButton.setVisibility(callbacks.hasSettings() ? View.VISIBLE : View.GONE);
        findViewById(R.id.wallpaper_button).setOnClickListener(this);

        allAppsView = (GridView) findViewById(R.id.apps_customize);
        azModeView = findViewById(R.id.az_mode);
        azList = (ListView) findViewById(R.id.az_list);
    }

    private void startLoading() {
        // Records the fingerprint before loading, so onResume reloads only for changes made after
        // this point.
        loadedSettings = loadSettings();
        callbacks.onWorkspaceLockChanged();
        // The launcher is handed to both the item loader and the app-list request as their
        // callback target.
        model.startLoader(this);
        model.requestApps(this);
    }

    /**
     * What a load depends on beside the table: the hidden apps and the auto-remove setting.
     */
    private String loadSettings() {
        // Joins the hidden set's toString with the boolean, e.g. "[a/b]true", with true as the
        // default. Any change to either part gives a different string.
        return LauncherItemModel.getHiddenComponents(this).toString()
                + preferences.getBoolean("is_auto_remove_vacany", true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        callbacks.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        appWidgetHost.startListening();
        callbacks.onStart();
        callbacks.onVisibilityChanged(true);
    }

    /**
     * Apps hidden or shown again in PrivateAppActivity, or the auto-remove setting switched, since
     * the last load are bound anew.
     */
    @Override
    protected void onResume() {
        callbacks.onPreResume();
        super.onResume();
        // Before the first bind nothing reloads, because a load is already running.
        if (bound && !loadSettings().equals(loadedSettings)) {
            startLoading();
        }
        callbacks.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // State is captured now, on the main thread while the views still exist, and then handed
        // to the task.
        new SaveStateTask(this, captureState()).execute(new Void[0]);
        callbacks.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
        callbacks.onStop();
        callbacks.onVisibilityChanged(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(configReceiver);
        getContentResolver().unregisterContentObserver(settingsObserver);
        if (instance == this) {
            instance = null;
        }
        callbacks.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a home intent closes the folder and leaves the all-apps grid; the A-Z list stays
        // open.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            closeFolder();
            if (currentState == LauncherState.APPS_CUSTOMIZE && !azMode) {
                showWorkspace();
            }
            callbacks.onHomeIntent();
        }
        callbacks.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        callbacks.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        callbacks.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A non-short-circuit or, so the extension is always asked even when the platform already
        // shows a menu.
        return super.onPrepareOptionsMenu(menu) | callbacks.onPrepareOptionsMenu(menu);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        callbacks.dump(prefix, fd, writer, args);
    }

    /**
     * The extension first, then an open folder, the A-Z list and all apps; the home screen
     * itself stays.
     */
    @Override
    public void onBackPressed() {
        if (callbacks.handleBackPressed()) {
            return;
        }
        if (openFolder != null) {
            closeFolder();
        } else if (azMode) {
            exitAzMode();
        } else if (currentState == LauncherState.APPS_CUSTOMIZE) {
            showWorkspace();
        }
    }

    // ---- Binding, called on the main thread by the model's runnables.

    public void postBind(ArrayList items, ArrayList folderList, LauncherItemModel update, int page) {
        // A negative page selects BindItemsRunnable, which ends binding; 0 and above are paged
        // batches. Both are posted, so views change on the handler's main thread.
        if (page < 0) {
            handler.post(new BindItemsRunnable(this, items, folderList, update));
        } else {
            handler.post(new BindPagedItemsRunnable(this, items, folderList, update, page));
        }
    }

    void bindPagedItems(ArrayList items, ArrayList folderList, LauncherItemModel update, int page) {
        // Page 0 starts a fresh bind and clears old views and folders, so paged batches must begin
        // at 0.
        if (page == 0) {
            startBinding();
        }
        // Grows the workspace until the index exists. For example, page 2 with one page adds two
        // pages.
        while (workspace.getPageCount() <= page) {
            workspace.addPage();
        }
        // boundPages follows the last page bound, e.g. 2 after page 1; bindItems trims everything
        // beyond it.
        boundPages = page + 1;
        bindAll(items, folderList);
    }

    /**
     * The hotseat comes last, so it ends the binding.
     */
    void bindItems(ArrayList items, ArrayList folderList, LauncherItemModel update) {
        bindAll(items, folderList);
        // Removes pages left from a longer earlier layout. For example, 4 pages with boundPages 2
        // loses the last two.
        while (workspace.getPageCount() > boundPages) {
            workspace.removeViewAt(workspace.getPageCount() - 1);
        }
        // Moves the current page back into range if it sat on a removed page.
        if (workspace.getCurrentPage() >= boundPages) {
            workspace.setCurrentPage(boundPages - 1);
        }
        bound = true;
        // Only the first bind moves the state off NONE. Later rebinds keep all apps or the A-Z
        // list as they were.
        if (currentState == LauncherState.NONE) {
            currentState = LauncherState.WORKSPACE;
        }
        callbacks.onWorkspaceLockChanged();
        callbacks.onBindingFinished();
        // Applies the saved page and folder now if the state has already been loaded.
        applyLoadedState();
        // Reopens the A-Z list when the preference says it was left open. exitAzMode clears that
        // preference.
        if (!azMode && preferences.getBoolean("APPLICATION_LIST_MODE", false)) {
            prepareAzMode();
            enterAzMode();
        }
    }

    private void startBinding() {
        // Closes any open folder first, since its icon is about to be removed.
        closeFolder();
        for (int i = 0; i < workspace.getPageCount(); i++) {
            workspace.getPageAt(i).getShortcutsAndWidgets().removeAllViews();
        }
        hotseat.getShortcutsAndWidgets().removeAllViews();
        folders.clear();
    }

    private void bindAll(ArrayList items, ArrayList folderList) {
        for (int i = 0; i < items.size(); i++) {
            ShortcutInfo item = (ShortcutInfo) items.get(i);
            // The item's container picks the hotseat or the workspace page at screenId.
            CellLayout layout = getCellLayout(item.container, item.screenId);
            View view = createItemView(layout, item);
            // A widget whose provider is gone yields null and is skipped, leaving its cell empty.
            if (view != null) {
                layout.addViewToCell(view, item.cellX, item.cellY, item.spanX, item.spanY);
            }
        }
        for (int i = 0; i < folderList.size(); i++) {
            FolderInfo info = (FolderInfo) folderList.get(i);
            addFolder(getCellLayout(info.container, info.screenId), info);
        }
    }

    /**
     * The view of an item: an app widget, one of the special items, or an app icon.
     */
    public View createItemView(CellLayout parent, ItemInfo item) {
        ShortcutInfo info = (ShortcutInfo) item;
        // itemType 4 marks an app widget, the value completeAddAppWidget saves; every other type
        // becomes an icon.
        if (info.itemType != 4) {
            return createShortcut(R.layout.application, parent, info);
        }
        AppWidgetProviderInfo provider = appWidgetManager.getAppWidgetInfo(info.appWidgetId);
        if (provider == null) {
            return null;
        }
        // Tagged with its item, because onLongClick drags only views whose tag is an ItemInfo.
        AppWidgetHostView hostView = appWidgetHost.createView(this, info.appWidgetId, provider);
        hostView.setTag(info);
        hostView.setOnLongClickListener(this);
        return hostView;
    }

    public View createShortcut(int layoutRes, CellLayout parent, ShortcutInfo info) {
        LayoutInflater inflater = getLayoutInflater();
        View view;
        // The two special app types use their own layouts and ignore layoutRes. Only the
        // flashlight layout gets the title, and neither gets a click listener here.
        if (info.appType == AppTypes.MEMORY_CLEAR) {
            view = inflater.inflate(R.layout.memory_clear_item, parent, false);
        } else if (info.appType == AppTypes.SPECIAL_ICON) {
            view = inflater.inflate(R.layout.flashlight_item, parent, false);
            ((BubbleTextView) view).setText(info.title);
        } else {
            BubbleTextView icon = (BubbleTextView) inflater.inflate(layoutRes, parent, false);
            icon.applyFromItemInfo(info);
            view = icon;
            setItemClickListener(view, info.container);
        }
        view.setTag(info);
        view.setOnLongClickListener(this);
        // Every kind gets the tag, the long press and focus scaling, so drags and focus behave
        // alike for special items.
        view.setOnFocusChangeListener(focusHandler);
        return view;
    }

    /**
     * App icons in the hotseat start through HotseatClickListener, the others through the
     * launcher.
     */
    public void setItemClickListener(View view, long container) {
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        // Reads the ShortcutInfo from the view's tag. Only plain app items, not widgets, get a
        // click listener.
        if (info.appType == AppTypes.APP && info.itemType != 4) {
            view.setOnClickListener(container == ItemInfo.CONTAINER_HOTSEAT ? hotseatClickListener : this);
        }
    }

    public FolderIcon addFolder(CellLayout layout, FolderInfo info) {
        FolderIcon icon = FolderIcon.createFolderIcon(R.layout.folder_icon, this, layout, info, iconCache);
        icon.setOnLongClickListener(this);
        // Folder icons always take a single cell.
        layout.addViewToCell(icon, info.cellX, info.cellY, 1, 1);
        folders.put(info.id, info);
        return icon;
    }

    public void removeFolder(FolderInfo info) {
        folders.remove(info.id);
    }

    /**
     * Any container other than the hotseat is read as the workspace, with screen used as the page
     * index.
     */
    public CellLayout getCellLayout(long container, int screen) {
        if (container == ItemInfo.CONTAINER_HOTSEAT) {
            return hotseat;
        }
        return workspace.getPageAt(screen);
    }

    public CellLayout getHotseat() {
        return hotseat;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    // ---- Clicks.

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The order matters: NormalModeView first, then the two button ids, then the tag's type. A
        // tagged button therefore still acts as a button.
        if (v instanceof NormalModeView) {
            onAllAppsClick(v);
        } else if (v.getId() == R.id.settings_button) {
            startActivity(new Intent(this, SettingActivity.class));
            callbacks.onSettingsButtonClick(v);
        } else if (v.getId() == R.id.wallpaper_button) {
            startActivity(new Intent(this, WallpaperActivity.class));
            callbacks.onWallpaperButtonClick(v);
        } else if (tag instanceof FolderInfo) {
            openFolder((FolderIcon) v);
            callbacks.onFolderIconClick(v);
        } else if (tag instanceof ShortcutInfo) {
            // Workspace shortcuts and all-apps icons both start their intent; they differ only in
            // which callback is told.
            startActivity(((ShortcutInfo) tag).intent);
            callbacks.onShortcutClick(v);
        } else if (tag instanceof AppItemInfo) {
            startActivity(((AppItemInfo) tag).intent);
            callbacks.onPagedIconClick(v);
        }
    }

    void onHotseatClick(View v) {
        // The view must carry a ShortcutInfo tag, as hotseat icons from createShortcut do.
        startActivity(((ShortcutInfo) v.getTag()).intent);
        callbacks.onShortcutClick(v);
    }

    /**
     * Leaves the A-Z list, or switches between the workspace and all apps.
     */
    public void onAllAppsClick(View v) {
        // In spring-loaded mode or NONE nothing switches, but the extension is still told of the
        // click.
        if (azMode) {
            exitAzMode();
        } else if (currentState == LauncherState.WORKSPACE) {
            showAllApps();
        } else if (currentState == LauncherState.APPS_CUSTOMIZE) {
            showWorkspace();
        }
        callbacks.onAllAppsButtonClick(v);
    }

    @Override
    public void onAppsChanged(List sortedAppList) {
        HashSet<String> hidden = LauncherItemModel.getHiddenComponents(this);
        // A new list is built each time, so the old adapters keep the old list until they are
        // replaced below.
        allApps = new ArrayList();
        for (Object app : sortedAppList) {
            // An app is left out when its PrivateAppActivity.componentKey is in the hidden set.
            if (!hidden.contains(PrivateAppActivity.componentKey((AppItemInfo) app))) {
                allApps.add(app);
            }
        }
        allAppsView.setAdapter(new AllAppsAdapter(this, allApps));
        if (azMode) {
            prepareAzMode();
        }
        // The extension gets a copy, so changes it makes do not reach the adapters.
        callbacks.bindAllApps(new ArrayList(allApps));
    }

    private void showAllApps() {
        closeFolder();
        currentState = LauncherState.APPS_CUSTOMIZE;
        allAppsView.setVisibility(View.VISIBLE);
        fadeInNavigation();
    }

    void showWorkspace() {
        currentState = LauncherState.WORKSPACE;
        allAppsView.setVisibility(View.GONE);
        fadeInNavigation();
    }

    /**
     * The navigation bar fades in while the state switches.
     */
    private void fadeInNavigation() {
        // A hardware layer for the 250 ms alpha fade from 0 to 1.
        navigationView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator animator = ObjectAnimator.ofFloat(navigationView, "alpha", 0f, 1f);
        animator.setDuration(250);
        animator.addListener(new NavAnimationListener(this));
        workspace.setSwitchAnimator(animator);
        animator.start();
    }

    void prepareAzMode() {
        // Rebuilt from allApps each time, so the A-Z list shows the latest filtered apps.
        azList.setAdapter(new AzListAdapter(this, allApps));
    }

    void enterAzMode() {
        closeFolder();
        azMode = true;
        // The A-Z list counts as APPS_CUSTOMIZE, and azMode sets it apart from the grid. Back,
        // home and long press check both.
        currentState = LauncherState.APPS_CUSTOMIZE;
        allAppsView.setVisibility(View.GONE);
        azModeView.setVisibility(View.VISIBLE);
    }

    private void exitAzMode() {
        azMode = false;
        azModeView.setVisibility(View.GONE);
        currentState = LauncherState.WORKSPACE;
        // Clears the preference so the next bindItems does not reopen the A-Z list.
        preferences.edit().putBoolean("APPLICATION_LIST_MODE", false).apply();
    }

    public boolean isWorkspaceVisible() {
        return currentState == LauncherState.WORKSPACE
                || currentState == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
    }

    // ---- Drags and folders.

    @Override
    public boolean onLongClick(View v) {
        // No new drag starts while one is running or while the workspace is switching state.
        if (dragController.isDragging() || workspace.isSwitchingState()) {
            return false;
        }
        Object tag = v.getTag();
        if (currentState == LauncherState.APPS_CUSTOMIZE && !azMode && tag instanceof AppItemInfo) {
            // Spring-loaded: all apps gives way to the workspace for the drop.
            currentState = LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
            // The launcher is the drag source here, so onDropCompleted reports back to it. The
            // grid is hidden only after the drag has started.
            dragController.startDrag(v, this, tag);
            allAppsView.setVisibility(View.GONE);
            return true;
        }
        // Workspace items drag only on the plain workspace with no folder open.
        if (currentState == LauncherState.WORKSPACE && tag instanceof ItemInfo && openFolder == null) {
            workspace.startDrag(v);
            return true;
        }
        return false;
    }

    /**
     * A drag from all apps: a drop leaves spring-loaded mode, one outside every target goes back.
     */
    @Override
    public void onDropCompleted(View target, DropEvent event, boolean isFlingToDelete, boolean success) {
        // Both outcomes are posted rather than run inline. success becomes 1 or 0 for
        // OverlayVisibilityRunnable.
        if (target == null) {
            handler.post(new HideOverlayRunnable(this));
        } else {
            handler.post(new OverlayVisibilityRunnable(this, success ? 1 : 0));
        }
    }

    /**
     * After the delay, a successful drop shows the workspace and any other returns to all apps.
     */
    public void exitSpringLoadedModeDelayed(boolean successfulDrop, int delay, Runnable onComplete) {
        // The state is checked when scheduling, so a call made after leaving spring-loaded mode
        // schedules nothing.
        if (currentState == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED) {
            handler.postDelayed(new SpringLoadedExitRunnable(this, successfulDrop, onComplete), delay);
        }
    }

    void exitSpringLoadedMode(boolean successfulDrop) {
        if (successfulDrop) {
            showWorkspace();
        } else {
            // State goes to WORKSPACE, then showAllApps switches it to APPS_CUSTOMIZE and shows
            // the grid again.
            currentState = LauncherState.WORKSPACE;
            showAllApps();
        }
    }

    public void openFolder(FolderIcon icon) {
        Folder folder = icon.getFolder();
        // A folder already attached to a parent is open, so a second tap does nothing.
        if (folder.getParent() != null) {
            return;
        }
        closeFolder();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        int margin = getResources().getDimensionPixelSize(R.dimen.folder_margin_top);
        // The same margin on all four sides, with the folder centred in the drag layer.
        lp.setMargins(margin, margin, margin, margin);
        dragLayer.addView(folder, lp);
        openFolder = folder;
        folder.animateOpen();
    }

    public void closeFolder() {
        if (openFolder != null) {
            Folder folder = openFolder;
            // Cleared before animating, so anything run during the close already sees no open
            // folder.
            openFolder = null;
            folder.animateClosed();
        }
    }

    public Folder getOpenFolder() {
        return openFolder;
    }

    public void onInteraction(boolean begin) {
        if (begin) {
            callbacks.onInteractionBegin();
        } else {
            callbacks.onInteractionEnd();
        }
    }

    public void onPageSwitch(View view, int page) {
        callbacks.onPageSwitch(view, page);
    }

    // ---- The overlay, driven by a swipe past the first page.

    @Override
    public boolean canScroll() {
        // Swipes reach the overlay only when the extension made one, on the plain workspace with
        // no folder open.
        return overlay != null && currentState == LauncherState.WORKSPACE && openFolder == null;
    }

    @Override
    public void onScrollStart() {
        overlay.show();
        callbacks.onInteractionBegin();
    }

    @Override
    public void onScroll(float progress) {
        // Scales progress by 100 and truncates, e.g. 0.375 becomes 37.
        overlay.setProgress((int) (progress * 100), true);
    }

    /**
     * The overlay opens when dragged past a quarter, else it goes away.
     */
    @Override
    public void onScrollFinished(boolean released) {
        overlay.settle();
        overlay.reset();
        callbacks.onInteractionEnd();
    }

    // ---- App widgets.

    /**
     * Takes the current page's first free cell and opens the system widget picker.
     */
    void onWidgetClick(View v) {
        CellLayout page = workspace.getCurrentCellLayout();
        int[] cell = new int[2];
        // With no page or no free cell nothing is picked, but the extension is still told of the
        // click.
        if (page != null && page.findVacantCell(cell)) {
            pendingAddInfo.container = ItemInfo.CONTAINER_DESKTOP;
            pendingAddInfo.screen = workspace.getCurrentPage();
            pendingAddInfo.cellX = cell[0];
            pendingAddInfo.cellY = cell[1];
            // A fresh widget id is allocated before picking. onActivityResult frees it again if
            // the pick fails.
            pendingAddInfo.itemId = appWidgetHost.allocateAppWidgetId();
            // Marks the page as awaiting a drop until the pick completes or is cancelled.
            page.setDropPending(true);
            Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
            pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, (int) pendingAddInfo.itemId);
            startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
        }
        callbacks.onWidgetButtonClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extension sees every result, not only widget picks.
        callbacks.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_APPWIDGET) {
            return;
        }
        CellLayout layout = getCellLayout(pendingAddInfo.container, pendingAddInfo.screen);
        if (resultCode == RESULT_OK && layout != null) {
            if (data != null) {
                // The picker's returned id wins, with the allocated one as the fallback.
                pendingAddInfo.itemId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                        (int) pendingAddInfo.itemId);
            }
            // Placement is posted to the handler, so it runs after this callback returns.
            handler.post(new DropPendingRunnable(this, pendingAddInfo.cellX, pendingAddInfo.cellY, layout));
        } else {
            // Cancelled or failed: the unused id is freed and the page's pending flag is cleared.
            appWidgetHost.deleteAppWidgetId((int) pendingAddInfo.itemId);
            if (layout != null) {
                layout.setDropPending(false);
            }
            pendingItem = pendingAddInfo;
            handler.post(new ClearPendingRunnable(this));
        }
    }

    void completeWidgetDrop(int cellX, int cellY) {
        // Uses the id stored by onActivityResult, which may be the picker's own.
        int appWidgetId = (int) pendingAddInfo.itemId;
        AppWidgetProviderInfo provider = appWidgetManager.getAppWidgetInfo(appWidgetId);
        AppWidgetHostView hostView = appWidgetHost.createView(this, appWidgetId, provider);
        handler.post(new AppWidgetRunnable(this, appWidgetId, hostView, 1));
    }

    /**
     * Saves the widget on the pending cell, spanning what its size needs and the page leaves,
     * and shows it.
     */
    void completeAddAppWidget(int appWidgetId, long container, int screen, AppWidgetHostView hostView,
            AppWidgetProviderInfo provider) {
        if (provider == null) {
            provider = appWidgetManager.getAppWidgetInfo(appWidgetId);
        }
        CellLayout layout = getCellLayout(container, screen);
        ShortcutInfo item = new ShortcutInfo();
        item.itemType = 4;
        item.appWidgetId = appWidgetId;
        item.title = provider == null ? null : provider.label;
        // Cell sizes are at least 1, so the divisions below never divide by zero.
        int cellWidth = Math.max(1, layout.getCellWidth());
        int cellHeight = Math.max(1, layout.getCellHeight());
        // Ceiling division: a provider 250 wide on 100-pixel cells spans (250+99)/100 = 3. A
        // missing provider spans 1.
        item.spanX = provider == null ? 1 : Math.max(1, (provider.minWidth + cellWidth - 1) / cellWidth);
        item.spanY = provider == null ? 1 : Math.max(1, (provider.minHeight + cellHeight - 1) / cellHeight);
        // Clipped to the columns and rows left from the pending cell. For example, span 3 at cellX
        // 3 of 4 columns becomes 1.
        item.spanX = Math.min(item.spanX, layout.getCountX() - pendingAddInfo.cellX);
        item.spanY = Math.min(item.spanY, layout.getCountY() - pendingAddInfo.cellY);
        LauncherModel.addItemToDatabase(this, item, container, screen, pendingAddInfo.cellX,
                pendingAddInfo.cellY);
        hostView.setTag(item);
        hostView.setOnLongClickListener(this);
        workspace.addInScreen(hostView, container, screen, item.cellX, item.cellY, item.spanX, item.spanY);
        // The pending target is handed on and reset after the widget is placed.
        pendingItem = pendingAddInfo;
        handler.post(new ClearPendingRunnable(this));
    }

    /**
     * Forgets the pending cell once its widget is placed or its pick cancelled.
     */
    void clearPending(ItemData item) {
        if (item != null) {
            item.container = ItemInfo.CONTAINER_DESKTOP;
            // -1 marks no screen, cell or widget id, and the container goes back to the desktop.
            item.screen = -1;
            item.cellX = -1;
            item.cellY = -1;
            item.itemId = -1;
        }
    }

    // ---- Locale, rotation and the saved state.

    /**
     * The locale changed: labels are read again and everything is bound anew.
     */
    void onConfigChanged() {
        // Flushing the cache makes the reload read icons and labels afresh instead of reusing
        // cached ones.
        iconCache.flush();
        startLoading();
    }

    /**
     * With the system's auto-rotate off the orientation is locked; on, it is left to the sensor.
     */
    void onSettingsChanged() {
        // Reads 0, auto-rotate off, when the setting is missing.
        int autoRotate = Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        if (autoRotate == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        } else {
            handler.post(new UnlockOrientationRunnable(this));
        }
    }

    /**
     * The page shown, and the cell and label of an open folder on it.
     */
    private LoadedState captureState() {
        LoadedState state = new LoadedState();
        state.page = workspace.getCurrentPage();
        if (openFolder != null) {
            FolderInfo info = openFolder.getInfo();
            // Only a folder on the desktop is remembered. For a hotseat folder, just the current
            // page is saved.
            if (info.container == ItemInfo.CONTAINER_DESKTOP) {
                state.page = info.screenId;
                // Row-major cell index, e.g. cellX 2 and cellY 1 on a 4-column page gives 1*4+2 =
                // 6.
                state.cell = info.cellY * workspace.getPageAt(info.screenId).getCountX() + info.cellX;
                state.label = String.valueOf(info.title);
            }
        }
        return state;
    }

    static void loadState(Launcher launcher, LoadedState state) {
        // -1 and null mean nothing was saved. applyLoadedState skips a negative page or cell.
        state.page = launcher.preferences.getInt("launcher_page", -1);
        state.cell = launcher.preferences.getInt("launcher_folder_cell", -1);
        state.label = launcher.preferences.getString("launcher_folder_label", null);
    }

    static void saveState(Launcher launcher, LoadedState state) {
        launcher.preferences.edit().putInt("launcher_page", state.page)
                .putInt("launcher_folder_cell", state.cell)
                .putString("launcher_folder_label", state.label).apply();
    }

    void onStateLoaded() {
        applyLoadedState();
    }

    /**
     * Once both the state and the items are there: the saved page, and the folder left open.
     */
    private void applyLoadedState() {
        LoadedState state = loadedState;
        if (!bound || state == null) {
            return;
        }
        // Consumed before it is applied, so a later rebind will not reapply it.
        loadedState = null;
        // A saved page beyond the current page count is dropped, folder and all.
        if (state.page >= 0 && state.page < workspace.getPageCount()) {
            workspace.setCurrentPage(state.page);
            CellLayout page = workspace.getPageAt(state.page);
            // Decodes the row-major index: 6 on a 4-column page gives column 6%4 = 2, row 6/4 = 1.
            View view = state.cell < 0 ? null
                    : page.getChildAt(state.cell % page.getCountX(), state.cell / page.getCountX());
            // Opens only if a folder icon sits there with the same label, so a moved or renamed
            // folder stays closed.
            if (view instanceof FolderIcon
                    && String.valueOf(((FolderIcon) view).getFolderInfo().title).equals(state.label)) {
                openFolder((FolderIcon) view);
            }
        }
    }
}
