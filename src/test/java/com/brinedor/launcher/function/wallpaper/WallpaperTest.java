/*
 * Tests WallpaperActivity, its category pages and the full-image viewer against the answers of the
 * server set up by TestSupport.useStubServer. WallpaperDataManager and ImageLoader are singletons
 * that outlive a test, so setUp empties the manager's categories and per-category lists, and
 * tearDown restores the default locale that several tests change. Helpers poll with
 * TestSupport.pause() for up to 200 rounds until the awaited asynchronous load is done. viewer()
 * opens an image by tapping a grid item and waits until it is in both caches, so that uncache()
 * can later force a download.
 */
package com.brinedor.launcher.function.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.launcher.R;
import com.brinedor.launcher.TestSupport;
import com.brinedor.launcher.function.wallpaper.mode.ImageInfo;
import com.brinedor.launcher.function.wallpaper.mode.WallpaperInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Captured when the test instance is built, before any test changes it, so tearDown can put it
     * back.
     */
    final Locale locale = Locale.getDefault();
    final Context app = RuntimeEnvironment.getApplication();
    final WallpaperDataManager m = WallpaperDataManager.getInstance();
    final ImageLoader loader = ImageLoader.getInstance();
    WallpaperActivity a;

    @Before
    public void setUp() {
        TestSupport.useStubServer();
        // Without this, lists kept by an earlier test would be shown instead of being fetched
        // again.
        m.categories.clear();
        m.wallpapersByCategory.clear();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    void offline() {
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    void start() {
        a = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // Stops when the pager has an adapter or the activity is finishing, which is what the
        // offline path does.
        for (int i = 0; i < 200 && !a.isFinishing() && a.viewPager.getAdapter() == null; i++) TestSupport.pause();
    }

    WallpaperItemFragment page(int pos) {
        a.viewPager.setCurrentItem(pos);
        TestSupport.pause();
        // The tag has the form FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>"; the loop then waits for the page's grid to get its adapter.
        WallpaperItemFragment f = (WallpaperItemFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.wallpaper_viewpager + ":" + pos);
        for (int i = 0; i < 200 && f.gridView.getAdapter() == null; i++) TestSupport.pause();
        return f;
    }

    List<String> ids(GridView g) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < g.getCount(); i++) out.add(((WallpaperInfo) g.getItemAtPosition(i)).id);
        return out;
    }

    Intent tap(GridView g, int pos) {
        // Clicks the child at pos, so pos must be among the laid-out children; returns null when
        // nothing was started.
        g.performItemClick(g.getChildAt(pos), pos, pos);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Pull animations last 0 ms: the paused clock stands still inside an idle. */
    void pull(WallpaperItemFragment f) {
        f.refreshLayout.setDurationToCloseHeader(0);
        f.refreshLayout.setLoadingMinTime(0);
        f.refreshLayout.autoRefresh(true);
        TestSupport.pause();
    }

    void idle(int ms) {
        // Advances the paused main-looper clock by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    WallpaperImageShowActivity viewer(int pos) {
        Locale.setDefault(Locale.CHINA);
        start();
        GridView g = page(0).gridView;
        // The intent recorded from the grid tap is handed to the viewer, so it opens on the tapped
        // item.
        WallpaperImageShowActivity v = Robolectric.buildActivity(WallpaperImageShowActivity.class, tap(g, pos)).setup().get();
        // Until the page's own load is done (on disk and in memory), so that uncache() is not undone.
        String url = ((ImageInfo) v.imageItems.get(pos)).getUrl();
        for (int i = 0; i < 200 && (cached(v) == null
                || MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache()).isEmpty()); i++) TestSupport.pause();
        return v;
    }

    File cached(WallpaperImageShowActivity v) {
        // Looks up the current pager item's URL in the disk cache; null when there is no entry or
        // its file is gone.
        File f = loader.getDiskCache().get(((ImageInfo) v.imageItems.get(v.imagePager.getCurrentItem())).getUrl());
        return f != null && f.exists() ? f : null;
    }

    void uncache() {
        loader.clearDiskCache();
        loader.clearMemoryCache();
    }

    void waitToast(String text) {
        // Polls until the latest toast has the text, then asserts so a timeout fails with both
        // values.
        for (int i = 0; i < 200 && !text.equals(toast()); i++) TestSupport.pause();
        assertEquals(text, toast());
    }

    @Test
    public void offlineClosesOnlineShowsTabsByLocale() {
        // Row l holds the tab titles expected under locales[l].
        String[][] titles = {{"Nature", "City", "Space"}, {"\u81ea\u7136", "\u57ce\u5e02", "\u592a\u7a7a"}};
        Locale[] locales = {Locale.US, Locale.CHINA};
        for (int l = 0; l < 2; l++) {
            Locale.setDefault(locales[l]);
            start();
            assertFalse(a.isFinishing());
            assertEquals(View.VISIBLE, a.tabIndicator.getVisibility());
            ViewGroup tabs = (ViewGroup) a.tabIndicator.getChildAt(0);
            List<String> shown = new ArrayList<String>();
            for (int i = 0; i < tabs.getChildCount(); i++) shown.add(((TextView) tabs.getChildAt(i)).getText().toString());
            assertEquals(Arrays.asList(titles[l]), shown);
        }
        // Offline, start shows the network toast and finishes the activity.
        offline();
        start();
        assertEquals(app.getString(R.string.notification_network_set), toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gridShowsThumbnailsRegionByLocale() {
        start();
        GridView g = page(0).gridView;
        assertEquals(Arrays.asList("101", "102", "103", "105", "106", "107", "109", "110"), ids(g));
        boolean loaded = false;
        // Polls until all eight cells hold a decoded bitmap 90 pixels wide.
        for (int i = 0; i < 200 && !loaded; i++) {
            TestSupport.pause();
            loaded = g.getChildCount() == 8;
            for (int c = 0; c < g.getChildCount(); c++) {
                BitmapDrawable d = (BitmapDrawable) ((ImageView) g.getChildAt(c).findViewById(R.id.wallpaperItemView)).getDrawable();
                loaded &= d != null && d.getBitmap().getWidth() == 90;
            }
        }
        assertTrue(loaded);
        // Emptying the lists makes the next start fetch again, so the count follows the new
        // locale: 10 items for CHINA, 8 for ar-EG.
        m.wallpapersByCategory.clear();
        Locale.setDefault(Locale.CHINA);
        start();
        assertEquals(10, page(0).gridView.getCount());
        m.wallpapersByCategory.clear();
        Locale.setDefault(new Locale("ar", "EG"));
        start();
        assertEquals(8, page(0).gridView.getCount());
    }

    @Test
    public void nextVisitUsesKeptList() {
        start();
        page(0);
        // Removes positions 2 to 7 from the kept list; the next visit reuses it, so only 101 and
        // 102 appear and a tap passes a two-item list.
        m.getWallpapersForCategory(1).subList(2, 8).clear();
        start();
        GridView g = page(0).gridView;
        for (int i = 0; i < 20; i++) TestSupport.pause();
        assertEquals(Arrays.asList("101", "102"), ids(g));
        Intent intent = tap(g, 1);
        assertEquals("102", ((WallpaperInfo) intent.getSerializableExtra("wallpaper")).id);
        assertEquals(2, ((List) intent.getSerializableExtra("wallpaperItems")).size());
    }

    @Test
    public void pullToRefreshEndsAfterDelay() {
        start();
        WallpaperItemFragment f = page(0);
        pull(f);
        // At 200 ms the refresh is still running; by 400 ms it has ended.
        idle(200);
        assertTrue(f.refreshLayout.isRefreshing());
        idle(200);
        assertFalse(f.refreshLayout.isRefreshing());
    }

    @Test
    public void badOrEmptyAnswerKeepsList() {
        start();
        // The third page, category 3, shows nothing and the manager holds no list for it.
        assertEquals(0, page(2).gridView.getCount());
        assertNull(m.getWallpapersForCategory(3));
        ArrayList<WallpaperInfo> kept = new ArrayList<WallpaperInfo>(m.getWallpapersForCategory(1));
        for (int c : new int[] {3, 9}) {
            // Stores the kept list under categories 3 and 9 and requests both; the answers must
            // leave that very object in place, which assertSame checks.
            m.wallpapersByCategory.put(m.cateKey(c), kept);
            m.loadWallpapers(c, 0, 30, 0, null);
        }
        for (int i = 0; i < 30; i++) TestSupport.pause();
        assertSame(kept, m.getWallpapersForCategory(3));
        assertSame(kept, m.getWallpapersForCategory(9));
        assertEquals(8, kept.size());
    }

    @Test
    public void offlineTapsOnlyToast() {
        start();
        WallpaperItemFragment f = page(0);
        offline();
        // Offline, a tap starts nothing and only toasts; a pull then toasts without starting a
        // refresh.
        assertNull(tap(f.gridView, 0));
        assertEquals(app.getString(R.string.notification_network_set), toast());
        ShadowToast.reset();
        pull(f);
        assertFalse(f.refreshLayout.isRefreshing());
        assertEquals(app.getString(R.string.notification_network_set), toast());
    }

    @Test
    public void viewerCountsMovesAndHidesBars() {
        WallpaperImageShowActivity v = viewer(2);
        View left = v.findViewById(R.id.left_imageview);
        View right = v.findViewById(R.id.right_imageview);
        // viewer(2) opens the third of ten images; eight right clicks reach 10/10 and hide the
        // right arrow, ten left clicks from there end at 1/10.
        assertEquals("3/10", v.pageNumberText.getText().toString());
        assertEquals(2, v.imagePager.getCurrentItem());
        assertTrue(left.isShown() && right.isShown());
        for (int i = 0; i < 8; i++) right.performClick();
        assertEquals("10/10", v.pageNumberText.getText().toString());
        assertTrue(left.isShown() && !right.isShown());
        for (int i = 0; i < 10; i++) left.performClick();
        assertEquals("1/10", v.pageNumberText.getText().toString());
        assertTrue(!left.isShown() && right.isShown());
        idle(1000); // a pager still settling takes a tap for a drag
        // The first tap hides the bars and the second shows them again; the title-bar animation,
        // evaluated at 300 ms, ends at a y translation of -52 when hiding and 0 when showing, and
        // the right arrow is clickable only after the second tap.
        for (int k = 0; k < 2; k++) {
            long t = SystemClock.uptimeMillis();
            v.imagePager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
            v.imagePager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
            assertEquals(k == 1, right.isClickable());
            Animation an = v.titleBar.getAnimation();
            an.initialize(0, 0, 0, 0);
            an.setStartTime(0);
            Transformation end = new Transformation();
            an.getTransformation(300, end);
            float[] mx = new float[9];
            end.getMatrix().getValues(mx);
            assertEquals(k == 0 ? -52 : 0, mx[Matrix.MTRANS_Y], 0.1);
        }
    }

    @Test
    public void applySetsWallpaperDownloadingFirst() {
        WallpaperImageShowActivity v = viewer(0);
        WallpaperManager wm = WallpaperManager.getInstance(app);
        // The first round clears the caches so apply must download; both rounds set a 320x480
        // system wallpaper and leave the file cached.
        for (int k = 0; k < 2; k++) {
            if (k == 0) uncache();
            ShadowToast.reset();
            v.findViewById(R.id.applcation_buttion).performClick();
            waitToast(app.getString(R.string.sucessful_apply_wallpaper));
            Bitmap b = shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertEquals(320, b.getWidth());
            assertEquals(480, b.getHeight());
            assertTrue(cached(v) != null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applyOfAFileThatDoesNotDecodeHidesTheProgress() throws Exception {
        WallpaperImageShowActivity v = viewer(0);
        // Overwrites the cached file with one byte so it cannot be decoded; once the loading bar
        // stops being visible, the fragment layout must be invisible.
        Files.write(cached(v).toPath(), new byte[] {1});
        v.findViewById(R.id.applcation_buttion).performClick();
        for (int i = 0; i < 200 && v.loadingBar.getVisibility() == View.VISIBLE; i++) TestSupport.pause();
        assertEquals(View.INVISIBLE, v.fragmentLayout.getVisibility());
    }

    @Test
    public void saveCopiesToPictures() {
        WallpaperImageShowActivity v = viewer(0);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The first save copies the cached file, so both lengths match; the second runs after
        // uncache and adds another file. Only one path reaches the media scanner.
        for (int k = 1; k < 3; k++) {
            if (k == 2) uncache();
            ShadowToast.reset();
            v.findViewById(R.id.btn_download).performClick();
            waitToast(app.getString(R.string.save_success));
            assertEquals(k, dir.list().length);
            if (k == 1) assertEquals(cached(v).length(), dir.listFiles()[0].length());
        }
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void instamagDownloadsWhenNotCached() {
        WallpaperImageShowActivity v = viewer(0);
        View b = v.findViewById(R.id.application_instamag_buttion);
        // With no cache entry the button downloads the image; offline it caches nothing and shows
        // the connection-error toast.
        uncache();
        b.performClick();
        for (int i = 0; i < 200 && cached(v) == null; i++) TestSupport.pause();
        assertTrue(cached(v) != null);
        uncache();
        offline();
        b.performClick();
        for (int i = 0; i < 10; i++) TestSupport.pause();
        assertNull(cached(v));
        assertEquals(app.getString(R.string.network_connect_error), toast());
    }
}
