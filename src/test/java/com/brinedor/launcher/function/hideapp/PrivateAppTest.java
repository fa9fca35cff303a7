/*
 * Exercises PrivateAppActivity under Robolectric: listing and launching hidden apps, picking apps
 * to hide across pager pages, unhiding them through delete marks, and setting up or entering a
 * digit or pattern lock. Each test first writes the shared preferences the activity reads (the
 * ';'-joined hidden-app keys, lock state, lock model and passwords) and then builds a fresh
 * activity with start(). It drives the activity with clicks, pad taps and synthesized touch
 * events, each followed by TestSupport.pause() so posted main-thread work runs. Tests that check
 * the home screen start the launcher first and use resume() to poll until it reflects the change.
 */
package com.brinedor.launcher.function.hideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brinedor.launcher.Launcher;
import com.brinedor.launcher.R;
import com.brinedor.launcher.TestSupport;
import com.brinedor.launcher.model.LauncherApp;
import com.brinedor.launcher.model.LauncherItemModel;
import com.brinedor.launcher.view.CellLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateAppTest {
    /**
     * The same preferences file the activity reads; tests write to it before start() so the new
     * activity sees the values when it is created.
     */
    SharedPreferences prefs;
    PrivateAppActivity a;

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        // Installs three launchable apps per test; addApp lowercases the label for the package,
        // which is why key() takes lowercase names.
        for (String s : new String[] {"Alpha", "Bravo", "Charlie"}) {
            TestSupport.addApp(s);
        }
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(LauncherApp.getPreferencesName(), 0);
    }

    /**
     * Each call replaces a with a newly built activity, so tests call it again to check what
     * survived in the preferences.
     */
    void start() {
        a = Robolectric.buildActivity(PrivateAppActivity.class).setup().get();
        TestSupport.pause();
    }

    void click(View v) {
        v.performClick();
        TestSupport.pause();
    }

    /**
     * Builds the stored form "package#class" of an app added by TestSupport.addApp, e.g.
     * key("bravo") gives "com.example.bravo#com.example.Main".
     */
    static String key(String s) {
        return "com.example." + s + "#com.example.Main";
    }

    /**
     * Gives "" when nothing is stored, so tests compare against the empty string after the last
     * app is unhidden.
     */
    String hidden() {
        return prefs.getString(LauncherItemModel.HIDDEN_APPS_KEY, "");
    }

    /**
     * Every child is cast to TextView, so this only suits grids whose item views are TextViews;
     * labels come back in child order.
     */
    static List<String> labels(ViewGroup g) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < g.getChildCount(); i++) {
            out.add(((TextView) g.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /**
     * When the label is absent, indexOf gives -1 and ViewGroup.getChildAt(-1) returns null.
     */
    static View find(ViewGroup g, String label) {
        return g.getChildAt(labels(g).indexOf(label));
    }

    /**
     * getDeclaredField only searches the view's own runtime class, so a flag declared on a
     * superclass throws NoSuchFieldException here.
     */
    static boolean mark(View v, String f) throws Exception {
        java.lang.reflect.Field field = v.getClass().getDeclaredField(f);
        field.setAccessible(true);
        return field.getBoolean(v);
    }

    /**
     * Reports the resource id the background drawable was inflated from, which is how tests tell a
     * highlighted indicator or icon from a plain one.
     */
    static int res(Object v) {
        return shadowOf(((View) v).getBackground()).getCreatedFromResId();
    }

    /**
     * Collects labels from the hotseat first, then from each workspace page; children that are not
     * TextViews are skipped.
     */
    static List<String> home(ActivityController<? extends Launcher> c) {
        Launcher l = c.get();
        List<String> out = new ArrayList<String>();
        List<CellLayout> pages = new ArrayList<CellLayout>();
        pages.add(l.getHotseat());
        for (int i = 0; i < l.getWorkspace().getPageCount(); i++) {
            pages.add(l.getWorkspace().getPageAt(i));
        }
        for (CellLayout p : pages) {
            ViewGroup g = p.getShortcutsAndWidgets();
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i) instanceof TextView) {
                    out.add(((TextView) g.getChildAt(i)).getText().toString());
                }
            }
        }
        return out;
    }

    /**
     * Pauses and resumes the launcher, then polls for up to 200 pauses until the label's presence
     * matches shown; it returns the list even after a timeout, so the caller's assertion reports
     * the failure.
     */
    static List<String> resume(ActivityController<? extends Launcher> c, String label, boolean shown) {
        c.pause().resume();
        for (int i = 0; i < 200 && home(c).contains(label) != shown; i++) {
            TestSupport.pause();
        }
        return home(c);
    }

    void tap(int... digits) {
        GridView pad = (GridView) a.findViewById(R.id.password_pad);
        for (int d : digits) {
            // Maps digits to adapter positions: 1 to 9 go to 0 to 8, 0 goes to 10 and a negative
            // value to 9; e.g. tap(1, 2, 3, 0) clicks positions 0, 1, 2 and 10.
            int pos = d < 0 ? 9 : (d == 0 ? 10 : d - 1);
            pad.performItemClick(pad.getAdapter().getView(pos, null, pad), pos, pos);
        }
        TestSupport.pause();
    }

    void draw(int... dots) {
        PatternLockView p = a.patternView;
        // Sends dots.length + 1 events: DOWN on the first dot, MOVE on each later dot and UP
        // repeating the last; draw(0, 4, 8) gives DOWN@0, MOVE@4, MOVE@8, UP@8. An empty argument
        // list would index -1.
        for (int i = 0; i <= dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : (i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
            PatternDot dot = p.dots[dots[Math.min(i, dots.length - 1)]];
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, dot.x, dot.y, 0));
        }
        TestSupport.pause();
    }

    @Test
    public void listsLaunchesCloses() {
        prefs.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, key("bravo")).commit();
        start();
        assertEquals(Arrays.asList("Bravo"), labels(a.appGrid));
        // The first child is Bravo, the only hidden app, so the recorded launch must target its
        // package.
        click(a.appGrid.getChildAt(0));
        assertEquals("com.example.bravo", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        click(a.findViewById(R.id.private_close));
        assertTrue(a.isFinishing());
    }

    @Test
    public void addHidesOnPages() throws Exception {
        // Adds fourteen more apps, 17 in all, enough for the select pager to need the two pages
        // asserted below.
        for (int i = 10; i < 24; i++) {
            TestSupport.addApp("P" + i);
        }
        prefs.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, key("bravo")).commit();
        ActivityController<? extends Launcher> c = TestSupport.startLauncher();
        // The launcher is started before hiding so that Alpha is first seen on the home screen and
        // its disappearance can be checked later.
        assertTrue(home(c).contains("Alpha"));
        start();
        GridView page = select();
        PagerViewSelectApp v = a.selectAppView;
        assertEquals(View.VISIBLE, a.selectModeLayout.getVisibility());
        assertEquals(2, v.pageIndicators.size());
        assertEquals(R.drawable.ic_pageindicator_current, res(v.pageIndicators.get(0)));
        // The already hidden Bravo starts out marked in select mode; Alpha does not.
        assertTrue(mark(find(page, "Bravo"), "selectedMark"));
        assertFalse(mark(find(page, "Alpha"), "selectedMark"));
        click(find(page, "Alpha"));
        click(find(page, "Bravo"));
        assertTrue(mark(find(page, "Alpha"), "selectedMark"));
        // Turning the pager moves the current-page drawable to the second indicator.
        v.pager.setCurrentItem(1);
        TestSupport.pause();
        assertEquals(R.drawable.ic_pageindicator_current, res(v.pageIndicators.get(1)));
        click(find((GridView) v.pager.getChildAt(1), "P23"));
        click(a.findViewById(R.id.private_select_done));
        // The stored keys are joined with ';' in the asserted order: Bravo first, then Alpha and
        // P23.
        assertEquals(key("bravo") + ";" + key("alpha") + ";" + key("p23"), hidden());
        assertEquals(Arrays.asList("Bravo", "Alpha", "P23"), labels(a.appGrid));
        assertEquals(View.VISIBLE, a.normalModeLayout.getVisibility());
        // Polls until Alpha leaves the home screen; then none of the three hidden apps may remain
        // while Charlie stays.
        List<String> h = resume(c, "Alpha", false);
        assertFalse(h.contains("Alpha") || h.contains("P23") || h.contains("Bravo"));
        assertTrue(h.contains("Charlie"));
    }

    /**
     * Opens select mode and polls for up to 200 pauses until the page indicators exist, which
     * shows the pager pages are built; returns the first page's grid.
     */
    GridView select() {
        click(a.findViewById(R.id.private_add));
        for (int i = 0; i < 200 && a.selectAppView.pageIndicators.size() == 0; i++) {
            TestSupport.pause();
        }
        return (GridView) a.selectAppView.pager.getChildAt(0);
    }

    @Test
    public void cancelDropsMarks() throws Exception {
        start();
        // Cancel must discard the pending pick: reopening shows Alpha unmarked and Done stores
        // nothing.
        click(find(select(), "Alpha"));
        click(a.findViewById(R.id.private_select_cancel));
        assertEquals(View.GONE, a.selectModeLayout.getVisibility());
        assertEquals(View.VISIBLE, a.normalModeLayout.getVisibility());
        assertFalse(mark(find(select(), "Alpha"), "selectedMark"));
        click(a.findViewById(R.id.private_select_done));
        assertEquals("", hidden());
        assertEquals(0, a.appGrid.getChildCount());
    }

    void press(View v, float x) {
        // Sends only an ACTION_DOWN at (x, x) in the view's coordinates; the tests vary x to land
        // inside or outside a part of the item.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, x, 0));
        TestSupport.pause();
    }

    @Test
    public void deleteMarksUnhide() throws Exception {
        prefs.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, key("alpha") + ";" + key("bravo")).commit();
        ActivityController<? extends Launcher> c = TestSupport.startLauncher();
        start();
        // Before delete marks are shown, a down at (1, 1) removes neither app.
        press(find(a.appGrid, "Alpha"), 1);
        assertEquals(2, a.appGrid.getChildCount());
        assertTrue(find(a.appGrid, "Alpha").performLongClick());
        // A long click on one item turns delete marks on for every item.
        assertTrue(mark(find(a.appGrid, "Alpha"), "deleteMark") && mark(find(a.appGrid, "Bravo"), "deleteMark"));
        click(find(a.appGrid, "Bravo"));
        // While marks are showing, a click must not launch the app.
        assertNull(shadowOf(a).getNextStartedActivity());
        int icon = LauncherApp.getInstance().getGrid().getDeviceProfile().iconSizePx;
        // A down at (iconSizePx, iconSizePx) leaves Alpha hidden; the next one at (1, 1) unhides
        // it and the marks stay on Bravo.
        press(find(a.appGrid, "Alpha"), icon);
        press(find(a.appGrid, "Alpha"), 1);
        assertEquals(key("bravo"), hidden());
        assertEquals(Arrays.asList("Bravo"), labels(a.appGrid));
        assertTrue(mark(find(a.appGrid, "Bravo"), "deleteMark"));
        assertTrue(resume(c, "Alpha", true).contains("Alpha"));
        press(find(a.appGrid, "Bravo"), 1);
        assertEquals("", hidden());
        assertEquals(0, a.appGrid.getChildCount());
        // Unhiding the last app also clears the static showDeleteMarks flag.
        assertFalse(PrivateAppActivity.showDeleteMarks);
        assertTrue(resume(c, "Bravo", true).contains("Bravo"));
    }

    /**
     * Opens the lock-mode dialog and returns the index of the icon with the selected drawable: 0
     * no password, 1 pattern, 2 digits; -1 when none is selected, 9 when more than one is.
     */
    int marked() {
        click(a.findViewById(R.id.private_lock_mode));
        View[] icons = {a.noPasswordIcon, a.patternIcon, a.numIcon};
        int m = -1;
        for (int i = 0; i < 3; i++) {
            if (res(icons[i]) == R.drawable.unlock_image_icon_selected) {
                m = m == -1 ? i : 9;
            }
        }
        return m;
    }

    void lock(String model) {
        // Turns the lock on with the given model, storing both a digit password "1230" and a
        // pattern "012" so either model can be unlocked.
        prefs.edit().putBoolean("private_app_lockstate", true).putString("private_app_lockmodel", model)
                .putString("private_app_password", "1230").putString("private_app_patternpassword", "012").commit();
    }

    @Test
    public void dialogMarksMode() throws Exception {
        start();
        assertEquals(0, marked());
        lock("PATTERNLOCK");
        start();
        // The pattern 0-1-2 matches the stored "012", so the screen unlocks before the dialog is
        // checked.
        draw(0, 1, 2);
        assertEquals(1, marked());
        lock("NUMLOCK");
        start();
        tap(1, 2, 3, 0);
        assertEquals(2, marked());
        // Choosing no password clears the lock state, so the next start opens straight into the
        // normal layout.
        click(a.noPasswordLayout);
        assertFalse(prefs.getBoolean("private_app_lockstate", true));
        assertEquals(0, marked());
        start();
        assertEquals(View.VISIBLE, a.normalModeLayout.getVisibility());
        assertEquals(View.GONE, a.numSetupLayout.getVisibility());
    }

    @Test
    public void digitLock() {
        prefs.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, key("alpha")).commit();
        start();
        marked();
        click(a.numLayout);
        assertFalse(a.modeDialog.isShowing());
        assertEquals(View.VISIBLE, a.numSetupLayout.getVisibility());
        // The first entry is followed by a confirmation with the same four digits; only then is
        // the password saved and the setup closed.
        tap(1, 2, 3, 0);
        tap(1, 2, 3, 0);
        assertEquals("1230", prefs.getString("private_app_password", ""));
        assertEquals("NUMLOCK", prefs.getString("private_app_lockmodel", ""));
        assertEquals(View.GONE, a.numSetupLayout.getVisibility());
        start();
        assertEquals(View.GONE, a.normalModeLayout.getVisibility());
        assertEquals(View.VISIBLE, a.numSetupLayout.getVisibility());
        // A wrong code on the locked screen shows the wrong-password hint and keeps the pad
        // visible.
        tap(1, 2, 3, 4);
        assertEquals(a.getString(R.string.private_password_wrong), a.passwordFragment.hintText.getText().toString());
        assertEquals(View.VISIBLE, a.numSetupLayout.getVisibility());
        tap(1, 2, 3, 0);
        assertEquals(View.VISIBLE, a.normalModeLayout.getVisibility());
        assertEquals(View.GONE, a.numSetupLayout.getVisibility());
        assertEquals(Arrays.asList("Alpha"), labels(a.appGrid));
    }

    @Test
    public void patternLock() {
        prefs.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, key("alpha")).commit();
        start();
        marked();
        click(a.patternLayout);
        assertFalse(a.modeDialog.isShowing());
        assertEquals(View.VISIBLE, a.patternSetupLayout.getVisibility());
        draw(0, 4, 8);
        // A second pattern differing from the first shows the mismatch hint.
        draw(0, 4, 7);
        assertEquals(a.getString(R.string.private_pattern_mismatch), a.patternHint.getText().toString());
        // After a mismatch one draw is not enough; the next two matching draws save "048".
        draw(0, 4, 8);
        assertEquals("", prefs.getString("private_app_patternpassword", ""));
        draw(0, 4, 8);
        assertEquals("048", prefs.getString("private_app_patternpassword", ""));
        assertEquals(View.GONE, a.patternSetupLayout.getVisibility());
        start();
        assertEquals(View.GONE, a.normalModeLayout.getVisibility());
        assertEquals(View.VISIBLE, a.patternSetupLayout.getVisibility());
        draw(0, 4, 7);
        // A wrong pattern puts its dots into the error state; one second of main-looper time
        // clears the state and the stored pattern.
        assertEquals(PatternDotState.EERRORSTATE, a.patternView.dots[7].state);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(PatternDotState.ENORMALSTATE, a.patternView.dots[7].state);
        assertEquals("", a.patternView.getPattern());
        assertEquals(View.GONE, a.normalModeLayout.getVisibility());
        draw(0, 4, 8);
        assertEquals(View.VISIBLE, a.normalModeLayout.getVisibility());
        assertEquals(View.GONE, a.patternSetupLayout.getVisibility());
        assertEquals(Arrays.asList("Alpha"), labels(a.appGrid));
    }

    @Test
    public void aPatternSetOnTheLockedScreenShowsTheApps() {
        // The lock is on with the pattern model but no pattern is stored, so the first two draws
        // set one and the list opens without a third.
        prefs.edit().putString(LauncherItemModel.HIDDEN_APPS_KEY, key("alpha")).putBoolean("private_app_lockstate", true)
                .putString("private_app_lockmodel", "PATTERNLOCK").commit();
        start();
        draw(0, 4, 8);
        draw(0, 4, 8);
        assertEquals("048", prefs.getString("private_app_patternpassword", ""));
        assertEquals(View.VISIBLE, a.normalModeLayout.getVisibility());
        assertEquals(Arrays.asList("Alpha"), labels(a.appGrid));
    }

    @Test
    public void aSwipeOverTheIconsTurnsTheSelectPage() {
        for (int i = 10; i < 24; i++) {
            TestSupport.addApp("P" + i);
        }
        start();
        View icon = select().getChildAt(0);
        View pager = a.selectAppView.pager;
        // Sends 11 events from 90% of the pager's width, moving left 7% each step to 20%, at the
        // first icon's vertical centre with times 0 to 100 ms; a swipe that starts over an icon
        // must still turn the page.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : (i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, pager.getWidth() * (0.9f - 0.07f * i),
                    (icon.getTop() + icon.getBottom()) / 2f, 0));
        }
        TestSupport.pause();
        assertEquals(1, a.selectAppView.pager.getCurrentItem());
    }

    @Test
    public void padRules() {
        start();
        marked();
        click(a.numLayout);
        // Cancelling during the first digit entry closes the setup.
        click(a.passwordFragment.cancelText);
        assertEquals(View.GONE, a.numSetupLayout.getVisibility());
        click(a.findViewById(R.id.private_lock_mode));
        click(a.numLayout);
        assertEquals(View.VISIBLE, a.numSetupLayout.getVisibility());
        // The sequence up to the 1, 2, 3, 4 entry ends with the mismatch hint.
        tap(1, -1, 2);
        click(a.passwordFragment.cancelText);
        tap(2, 3, 0);
        tap(1, 2, 3, 4);
        assertEquals(a.getString(R.string.private_password_mismatch), a.passwordFragment.hintText.getText().toString());
        // After a mismatch a single 1230 saves nothing; a second matching 1230 saves it.
        tap(1, 2, 3, 0);
        assertEquals("", prefs.getString("private_app_password", ""));
        tap(1, 2, 3, 0);
        assertEquals("1230", prefs.getString("private_app_password", ""));
        // Once a digit password exists, choosing digits again does not reopen the setup.
        click(a.findViewById(R.id.private_lock_mode));
        click(a.numLayout);
        assertEquals(View.GONE, a.numSetupLayout.getVisibility());
        start();
        // On the locked screen, cancel keeps the pad up and the list hidden.
        click(a.passwordFragment.cancelText);
        assertEquals(View.VISIBLE, a.numSetupLayout.getVisibility());
        assertEquals(View.GONE, a.normalModeLayout.getVisibility());
    }
}
