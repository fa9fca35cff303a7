/*
 * Builds and shows the settings list. onCreate finds the views and creates the adapter and
 * preference store, then loadItems fills the adapter with SettingItem rows and wires click
 * handling. Each row's type picks both its layout in SettingActivityAdapter and what
 * SettingItem.performAction does on a tap. Callbacks receive this activity and read its
 * package-visible fields prefs, autoRemoveItem, listView and adapter, so those must be set before
 * any row is tapped. onResume drops the set-default row once the fixed package is the default home
 * app.
 */
package com.brinedor.launcher.function.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinedor.launcher.AboutActivity;
import com.brinedor.launcher.R;
import com.brinedor.launcher.function.hideapp.PrivateAppActivity;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.utils.LauncherUtils;
import com.brinedor.launcher.view.RateDialog;

import java.util.ArrayList;

/**
 * Settings screen.
 */
public  class SettingActivity extends Activity{
	
	private RelativeLayout aboutMeLayout;
	/**
	 * Package-visible because ToggleAutoRemoveCallback rebinds the adapter on it.
	 */
	ListView listView;
    SettingActivityAdapter adapter;
	/**
	 * Opened in onCreate under the app's preferences name; loadItems and ToggleAutoRemoveCallback
	 * read it.
	 */
	SharedPreferences prefs;
    /**
     * The switch row, kept so ToggleAutoRemoveCallback can swap its image without searching the
     * list.
     */
    SettingItem autoRemoveItem;

    private WindowManager windowManager = null;

    /**
     * Appends the type 3 set-default row only while another app, or none, is the default home app.
     * The row's callback gets the current default's ResolveInfo and this package's name.
     */
    private void addDefaultLauncherItem(ArrayList<SettingItem> items){
        String defaultPackage = LauncherUtils.getDefaultLauncherPackage(SettingActivity.this);
        final String ownPackageName = getApplicationContext().getPackageName();
    	if(defaultPackage == null || !ownPackageName.equals(defaultPackage)){
	        final ResolveInfo resolveInfo = LauncherUtils.getDefaultLauncherInfo(SettingActivity.this);
	        SettingItem defaultLauncher = new SettingItem(SettingActivity.this, "", 3, R.drawable.setting_set_default_btn, R.drawable.setting_set_default_btn, null, new DefaultLauncherCallback(SettingActivity.this, resolveInfo, ownPackageName));
	        if(!"com.brinedor.launcher".equals(LauncherUtils.getDefaultLauncherPackage(SettingActivity.this))){
				items.add(defaultLauncher);
			}
        }
    }

    /**
     * Exact, case-sensitive match on Build.MANUFACTURER; a null manufacturer gives false.
     */
    final boolean isXiaomi(){
        String manufacturer = Build.MANUFACTURER;
        if(manufacturer != null && manufacturer.equals("Xiaomi")){
            return true;
        }
        return false;
    }

	/**
	 * Rebuilds the whole row list. The order here is the on-screen order, and the blank type 2
	 * rows serve as spacers between groups.
	 */
	public void loadItems(){
		ArrayList<SettingItem> items = new ArrayList<SettingItem>();
		items.add(new SettingItem(SettingActivity.this, "", 2, 0, 0, null));

		// A missing preference counts as true, so the switch starts in the on state.
		boolean autoRemove = prefs.getBoolean("is_auto_remove_vacany",true);
        autoRemoveItem = new SettingItem(SettingActivity.this, getResources().getString(R.string.app_auto_class_as_text)
        		, 1, R.drawable.ic_set_sort, autoRemove ? R.drawable.ic_set_switch_on : R.drawable.ic_set_switch_off, null, new ToggleAutoRemoveCallback(SettingActivity.this));
		items.add(autoRemoveItem);
		items.add(new SettingItem(SettingActivity.this, "", 2, 0, 0, null));
		// Type 0 with no callback, so a tap starts PrivateAppActivity directly.
		items.add(new SettingItem(SettingActivity.this, getResources().getString(R.string.hide_app_as_text), 0, R.drawable.setting_set_eye, R.drawable.setting_back_item, PrivateAppActivity.class));
        // The callback takes precedence for type 0, so performAction never starts
        // RateDialog.class.
        items.add(new SettingItem(SettingActivity.this, getResources().getString(R.string.mark_us_as_text), 0, R.drawable.setting_score_item, R.drawable.setting_back_item, RateDialog.class, new RateDialogCallback(SettingActivity.this)));
        items.add(new SettingItem(SettingActivity.this, getResources().getString(R.string.setting_activity_as_text), 0, R.drawable.setting_about_me_item, R.drawable.setting_back_item, AboutActivity.class));
        items.add(new SettingItem(SettingActivity.this, "", 2, 0, 0, null));
        items.add(new SettingItem(SettingActivity.this, "", 2, 0, 0, null));
        items.add(new SettingItem(SettingActivity.this, "", 2, 0, 0, null));
        addDefaultLauncherItem(items);
        
        // setItems copies the entries into the adapter's own list, so later changes to this local
        // list do not reach the adapter.
        adapter.setItems(items);
        
		aboutMeLayout.setOnClickListener(new BackClickListener(SettingActivity.this));
		
		listView.setOnItemClickListener(new ItemClickListener(SettingActivity.this, items));
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, and the custom title set just after
		// the content view depends on it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.launcher_setting_titilebar);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.bkcolor));
		
        aboutMeLayout = (RelativeLayout)findViewById(R.id.about_me_rl);
        listView = (ListView)findViewById(R.id.setting_list);
        adapter = new SettingActivityAdapter(getApplicationContext());
        prefs = getSharedPreferences(LauncherApp.getPreferencesName(), Context.MODE_PRIVATE);
        
        // loadItems needs prefs, adapter, listView and aboutMeLayout, which are all assigned
        // above.
        loadItems();
        listView.setAdapter(adapter);
        
    }
   
    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        if(windowManager != null){
            windowManager = null;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void updateState(){
    }

    @Override
    protected void onResume() {
    	super.onResume();
        // Removes the first type 3 row with the set-default icon from the adapter's live list. The
        // loop breaks right after the removal, so the iterator is never advanced past a change.
        if("com.brinedor.launcher".equals(LauncherUtils.getDefaultLauncherPackage(SettingActivity.this))){
        	ArrayList<SettingItem> items = adapter.getItems();
        	for(SettingItem item : items){
        		if(item.getType() == 3 && item.getIconRes() == R.drawable.setting_set_default_btn){
        			items.remove(item);
        			break;
        		}
        	}
        	// Setting the adapter again makes the list redraw without the removed row.
        	listView.setAdapter(adapter);
        }
        updateState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


   
}
