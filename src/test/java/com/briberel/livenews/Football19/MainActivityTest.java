/*
 * Robolectric tests of the main screen against the API server. They cover the news tab's start
 * state with categories fetched from the server, the absence of requests when offline, the drawer
 * menu's statistics row and share item, and the live tab's title and menu button. Views are found
 * by id inside the fragments. click draws frames so drawer animations finish before the drawer
 * state is checked.
 */
package com.briberel.livenews.Football19;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.briberel.livenews.Football19.live.LiveFragmentTab;
import com.briberel.livenews.Football19.menu.MenuFragment;
import com.briberel.livenews.Football19.statistics.StatisticsFragment;
import com.briberel.livenews.Football247.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {
    /**
     * The sliding tabs view holds a strip as its first child, with one TextView per tab, and the
     * titles are read in order.
     */
    private static List<String> tabTitles(View tabScreen) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) tabScreen.findViewById(R.id.sliding_tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns the fragment that currently occupies the given container, or null when it is empty.
     */
    private static Fragment fragmentIn(MainActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    @Test
    public void startShowsNewsTabWithServerCategoriesAndMenu() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Categories arrive through a background request, so the test waits until three tabs exist
        // before checking their titles.
        await(() -> tabTitles(activity.drawerLayout).size() == 3);
        assertEquals(Arrays.asList("Premier League", "Transfers", "Champions League"), tabTitles(activity.drawerLayout));
        assertEquals("News", ((TextView) activity.findViewById(R.id.ab_title)).getText().toString());
        assertTrue(fragmentIn(activity, R.id.menu_frame) instanceof MenuFragment);
    }

    @Test
    public void offlineRequestsNoCategories() throws Exception {
        // With no active network, isNetworkAvailable is false. The test then asserts that the
        // server saw no request and that no tabs exist.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Gives any stray request time to reach the server before the test checks that there were
        // none.
        settle();
        assertTrue(server.requests.isEmpty());
        assertTrue(tabTitles(activity.drawerLayout).isEmpty());
    }

    @Test
    public void menuStatisticsRowShowsStatisticsPageAndClosesDrawer() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The menu button sits in the news tab's view, and click runs the drawer animation to
        // completion.
        click(activity.findViewById(R.id.btnMenu));
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        ListView menu = fragmentIn(activity, R.id.menu_frame).getView().findViewById(R.id.listView);
        // The second row's title is Settings, so row 0, tapped next, is the statistics row.
        assertEquals("Settings", ((TextView) menu.getChildAt(1)).getText().toString());
        click(menu.getChildAt(0));

        Fragment shown = fragmentIn(activity, R.id.content_frame);
        assertTrue(shown instanceof StatisticsFragment);
        // The page URL is built from the base URL that ServerTestBase set for this test.
        assertEquals(server.url + "/football/statistics", shadowOf((android.webkit.WebView) shown.getView()).getLastLoadedUrl());
        // Opening statistics adds one back-stack entry, unlike tab switches, and closes the
        // drawer.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void menuShareSendsStoreLink() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(fragmentIn(activity, R.id.menu_frame).getView().findViewById(R.id.defaultAppMenu));
        // The started activity carries the send intent as its EXTRA_INTENT. The shared text ends
        // with the store id for this package.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void liveTabShowsTitleAndItsMenuButtonOpensDrawer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // tabLive replaces whatever the content container holds with the live tab.
        click(activity.findViewById(R.id.tabLive));
        Fragment live = fragmentIn(activity, R.id.content_frame);
        assertTrue(live instanceof LiveFragmentTab);
        assertEquals("Live", ((TextView) live.getView().findViewById(R.id.ab_title)).getText().toString());

        // The live tab has its own menu button, which opens the same drawer.
        click(live.getView().findViewById(R.id.btnMenu));
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
