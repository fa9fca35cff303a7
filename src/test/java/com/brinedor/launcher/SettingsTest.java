/*
 * Tests for the settings screen and default-launcher handling. The rows helper turns the settings
 * list into a "typeTitle," string, so the whole row set is checked in one comparison. otherHome
 * registers a fake home activity as the preferred one, which adds a row to the list and makes the
 * launcher ask to become the default. Other tests check the gap-closing toggle and its icon, the
 * rows that open screens, and the rate dialog, which falls back to a web link when no market
 * handler exists.
 */
package com.brinedor.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.launcher.function.hideapp.PrivateAppActivity;
import com.brinedor.launcher.function.settings.SettingActivity;
import com.brinedor.launcher.function.settings.SettingItem;
import com.brinedor.launcher.model.LauncherApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final ComponentName HOME = new ComponentName("com.example.home", "com.example.Home");
    PackageManager pm;

    @Before
    public void setUp() {
        pm = RuntimeEnvironment.getApplication().getPackageManager();
    }

    /**
     * Registers the activity, gives it a MAIN/HOME/DEFAULT filter, and makes it the preferred
     * match for that filter.
     */
    void otherHome(ComponentName home) {
        shadowOf(pm).addActivityIfNotPresent(home);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_HOME);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(home, f);
        pm.addPreferredActivity(f, IntentFilter.MATCH_CATEGORY_EMPTY, null, home);
    }

    /**
     * The launcher's own component, whose enabled state the tests read.
     */
    ComponentName own() {
        return new ComponentName(RuntimeEnvironment.getApplication(), Launcher.class);
    }

    /**
     * Concatenates the type and title of each adapter item, then a comma; for example, type 1 with
     * "Hide apps" gives "1Hide apps,".
     */
    static String rows(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            SettingItem item = (SettingItem) lv.getAdapter().getItem(i);
            b.append(item.getType()).append(item.getTitle()).append(',');
        }
        return b.toString();
    }

    /**
     * Pauses first so the list is filled before it is looked up.
     */
    static ListView list(SettingActivity a) {
        TestSupport.pause();
        return (ListView) a.findViewById(R.id.setting_list);
    }

    @Test
    public void rows() {
        ListView lv = list(Robolectric.setupActivity(SettingActivity.class));
        // Nine rows when no other home is preferred: index 1 is the toggle, 3 "Hide apps", 4 "Rate
        // us", 5 "About".
        assertEquals("2,1Close gaps when icons are removed,2,0Hide apps,0Rate us,0About,2,2,2,", rows(lv));
    }

    @Test
    public void autoRemoveToggles() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        ListView lv = list(a);
        // Index 0 is the off image and index 1 the on image, matching the stored value after the
        // first and second click.
        int[] images = {R.drawable.ic_set_switch_off, R.drawable.ic_set_switch_on};
        for (int i = 0; i < 2; i++) {
            shadowOf(lv).performItemClick(1);
            // Fetched again after each click so the rebuilt row views are read.
            lv = list(a);
            // The default of true means the first click is what stores false.
            assertEquals(i == 1, a.getSharedPreferences(LauncherApp.getPreferencesName(), 0)
                    .getBoolean("is_auto_remove_vacany", true));
            ImageView v = (ImageView) lv.getChildAt(1).findViewById(R.id.setting_item_right_image);
            assertEquals(images[i], shadowOf(v.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void rowsOpenScreens() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        ListView lv = list(a);
        shadowOf(lv).performItemClick(3);
        assertEquals(PrivateAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(lv).performItemClick(5);
        Intent about = shadowOf(a).getNextStartedActivity();
        AboutActivity ab = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Brinedor Launcher", ((TextView) ab.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) ab.findViewById(R.id.about_app_version)).getText().toString());
        shadowOf(lv).performItemClick(4);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.rate_dialog_rate).performClick();
        // The rate button opens the market URI and closes the dialog; the close button only
        // dismisses it and starts nothing.
        assertEquals("market://details?id=com.brinedor.launcher", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(d.isShowing());
        shadowOf(lv).performItemClick(4);
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.rate_dialog_close).performClick();
        assertFalse(d.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void setDefaultRow() {
        otherHome(HOME);
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        ListView lv = list(c.get());
        // With another home preferred, a tenth row with type 3 and an empty title is appended at
        // index 9.
        assertTrue(rows(lv).endsWith("2,3,"));
        shadowOf(lv).performItemClick(9);
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertTrue(i.hasCategory(Intent.CATEGORY_HOME));
        // The row starts a HOME intent and leaves the launcher's component explicitly enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(own()));
        pm.clearPackagePreferredActivities(HOME.getPackageName());
        // Once the other preference is cleared, a resume rebuilds the list back to nine rows.
        c.pause().resume();
        assertEquals(9, list(c.get()).getAdapter().getCount());
    }

    @Test
    public void rateFallsBackToWeb() {
        // With activity checking on, starting an intent that nothing resolves throws. The market
        // URI then fails, and only the registered https handler can take the fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName web = new ComponentName("com.example.web", "com.example.Web");
        shadowOf(pm).addActivityIfNotPresent(web);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("https");
        shadowOf(pm).addIntentFilterForActivity(web, f);
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        shadowOf(list(a)).performItemClick(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_dialog_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.brinedor.launcher",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void launcherAsksForDefaultAndResetsWhenTheChooserAnswers() {
        // Prefers the system chooser component, which makes the launcher start
        // SetDefaultLauncherActivity on launch.
        otherHome(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        Intent i = shadowOf(TestSupport.startLauncher().get()).getNextStartedActivity();
        assertEquals(SetDefaultLauncherActivity.class.getName(), i.getComponent().getClassName());
        SetDefaultLauncherActivity s = Robolectric.buildActivity(SetDefaultLauncherActivity.class, i).setup().get();
        // Cancel finishes the activity without starting anything; OK starts a HOME intent and sets
        // the launcher component to ENABLED.
        s.findViewById(R.id.set_default_cancel).performClick();
        assertTrue(s.isFinishing());
        assertNull(shadowOf(s).getNextStartedActivity());
        s = Robolectric.buildActivity(SetDefaultLauncherActivity.class, i).setup().get();
        s.findViewById(R.id.set_default_ok).performClick();
        assertTrue(s.isFinishing());
        assertTrue(shadowOf(s).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(own()));
    }

    @Test
    public void ownDefault() {
        // Without another preferred home, the launcher asks for nothing. OK still starts HOME but
        // leaves the component state at DEFAULT.
        assertNull(shadowOf(TestSupport.startLauncher().get()).getNextStartedActivity());
        SetDefaultLauncherActivity s = Robolectric.setupActivity(SetDefaultLauncherActivity.class);
        s.findViewById(R.id.set_default_ok).performClick();
        assertTrue(s.isFinishing());
        assertTrue(shadowOf(s).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(own()));
    }

    @Test
    public void titleBarCloses() {
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        // The title bar view closes the settings screen.
        a.findViewById(R.id.about_me_rl).performClick();
        assertTrue(a.isFinishing());
    }
}
