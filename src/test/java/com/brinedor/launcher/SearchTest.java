/*
 * Tests for the search screen and its WebView. StopShadow replaces WebView.stopLoading to count
 * calls; setUp resets the count, builds the activity and keeps its WebView. The tests cover the
 * launcher's search button, the visibility of the clear, divider and search controls, query URLs
 * from the button and the Enter key, suggestion clicks with the progress dialog, and back/forward
 * history.
 */
package com.brinedor.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.StopShadow.class)
public class SearchTest {
    @Implements(WebView.class)
    public static class StopShadow extends ShadowWebView {
        /**
         * Static, so the count is shared by every shadowed WebView; setUp resets it because it
         * would otherwise carry over between tests.
         */
        static int stops;

        @Implementation
        protected void stopLoading() {
            stops++;
        }
    }

    SearchActivity a;
    WebView web;

    @Before
    public void setUp() {
        a = Robolectric.setupActivity(SearchActivity.class);
        web = a.webView;
        StopShadow.stops = 0;
    }

    void enter() {
        // Sends only a key-down for Enter; enterSearches expects that alone to start a search.
        a.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void buttonOpensSearch() {
        Launcher l = TestSupport.startLauncher().get();
        l.findViewById(R.id.search_button).performClick();
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void typingAndSearch() {
        View[] controls = {a.clearButton, a.searchDivider, a.searchButton};
        // Non-empty input shows the three controls; clearing hides them again (GONE).
        a.searchInput.setText("a b&c");
        for (View v : controls) assertEquals(View.VISIBLE, v.getVisibility());
        a.searchButton.performClick();
        // The query is form-encoded: the space becomes "+" and "&" becomes "%26".
        assertEquals("https://www.google.com/search?q=a+b%26c", shadowOf(web).getLastLoadedUrl());
        assertTrue(a.stopButton.isEnabled());
        a.clearButton.performClick();
        assertEquals("", a.searchInput.getText().toString());
        for (View v : controls) assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void enterSearches() {
        enter();
        // Enter with empty input loads nothing and leaves the stop button disabled.
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertFalse(a.stopButton.isEnabled());
        a.searchInput.setText("x");
        enter();
        assertEquals("https://www.google.com/search?q=x", shadowOf(web).getLastLoadedUrl());
        assertTrue(a.stopButton.isEnabled());
        a.stopButton.performClick();
        // Stop is enabled only while a search is loading, and one click calls stopLoading exactly
        // once.
        assertEquals(1, StopShadow.stops);
    }

    @Test
    public void suggestionLoads() {
        // Runs the WebView client's page-load callbacks once before the suggestion is clicked.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        String url = a.suggestions[1];
        shadowOf(a.suggestionList).performItemClick(1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The progress dialog stays up until the load finishes. After TestSupport.pause, the input
        // shows the URL and stop is disabled again.
        assertTrue(a.progressDialog.isShowing());
        TestSupport.pause();
        assertEquals(url, a.searchInput.getText().toString());
        assertFalse(a.progressDialog.isShowing());
        assertFalse(a.stopButton.isEnabled());
    }

    @Test
    public void history() {
        shadowOf(web).pushEntryToHistory("http://a/");
        shadowOf(web).pushEntryToHistory("http://b/");
        // Pushed history entries do not update the buttons by themselves, so refreshNavigation is
        // called to read the back and forward state.
        a.refreshNavigation();
        assertTrue(a.backButton.isEnabled());
        a.backButton.performClick();
        assertEquals("http://a/", web.getOriginalUrl());
        // Back reaches the first entry, so back becomes disabled and forward becomes enabled;
        // forward then returns to the last entry.
        assertFalse(a.backButton.isEnabled());
        assertTrue(a.forwardButton.isEnabled());
        a.forwardButton.performClick();
        assertEquals("http://b/", web.getOriginalUrl());
        assertFalse(a.forwardButton.isEnabled());
    }
}
