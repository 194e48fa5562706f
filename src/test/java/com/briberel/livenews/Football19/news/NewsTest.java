/*
 * Robolectric tests that run the news screens against the server from ServerTestBase and check
 * both what the screens show and which paths appear in server.requests. premierLeague starts
 * MainActivity and returns the News tab's first list once its first page is in. The list tests
 * then scroll its RecyclerView and read row holders through row. The tap tests check when
 * NewsActivity starts at once and when the ad dialog comes first. The article tests build
 * NewsActivity through openArticle.
 */
package com.briberel.livenews.Football19.news;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briberel.livenews.Football19.MainActivity;
import com.briberel.livenews.Football247.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

import app.ServerTestBase;
import app.util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends ServerTestBase {
    /**
     * Path of the category's list without its page number, so PAGE + 1 is the first page; the
     * assertions expect five items from page 1, two from page 2 and none from page 3.
     */
    private static final String PAGE = "/football/news/get-by-category?category=Premier%20League&page=";

    private MainActivity activity;

    /** The News tab's "Premier League" list, once its pages have loaded. */
    private NewsFragment premierLeague(boolean inReview) throws Exception {
        // Only the false case writes the preference, and commit() stores it before the activity is
        // built; with true the stored value is left alone, and the tests passing true expect the
        // review behaviour where the ad waits for the third tap.
        if (!inReview) {
            Prefs.get(RuntimeEnvironment.getApplication()).edit().putBoolean("kIsReview", false).commit();
        }
        activity = Robolectric.setupActivity(MainActivity.class);
        await(() -> server.requests.contains(PAGE + 1));
        NewsFragmentTab tab = (NewsFragmentTab) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        NewsFragment list = (NewsFragment) tab.getChildFragmentManager().getFragments().get(0);
        // Five items is the whole first page; settle then lets the RecyclerView lay out rows so
        // that row can find their holders.
        await(() -> list.newsItems.size() == 5);
        settle();
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so callers
     * scroll it into view and settle first.
     */
    private NewsFragment.NewsHolder row(NewsFragment list, int position) {
        return (NewsFragment.NewsHolder) list.listView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listLoadsPagesUntilAnEmptyOneAndShowsRows() throws Exception {
        NewsFragment list = premierLeague(true);
        assertEquals("Premier League", list.category);
        assertFalse(server.requests.contains(PAGE + 2));

        // Showing row 4, the last of page 1, asks for page 2, which takes the count from 5 to 7;
        // showing row 6 then asks for page 3.
        list.listView.scrollToPosition(4);
        await(() -> list.newsItems.size() == 7);
        assertEquals("Referee appointments announced", list.newsItems.get(6).title);
        list.listView.scrollToPosition(6);
        await(() -> server.requests.contains(PAGE + 3));
        settle();
        // Leaving the end and coming back must not ask for page 4: the empty page 3 ends paging,
        // and the count stays 7.
        list.listView.scrollToPosition(0);
        settle();
        list.listView.scrollToPosition(6);
        settle();
        assertFalse(server.requests.contains(PAGE + 4));
        assertEquals(7, list.newsItems.size());
        list.listView.scrollToPosition(0);
        settle();

        NewsFragment.NewsHolder first = row(list, 0);
        assertEquals("Late winner settles the derby", first.newsTitle.getText().toString());
        assertEquals("2026-12-14 21:10", first.postedTime.getText().toString());
        assertEquals(View.VISIBLE, first.newsDesc.getVisibility());
        assertEquals(View.VISIBLE, first.newsThumbnail.getVisibility());
        assertEquals(View.GONE, row(list, 1).newsDesc.getVisibility());
        assertEquals(View.GONE, row(list, 2).newsThumbnail.getVisibility());
    }

    @Test
    public void pullToRefreshStartsAgainAtPageOne() throws Exception {
        NewsFragment list = premierLeague(true);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field so that
        // it can be called without a pull gesture; the test depends on that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
        assertTrue(list.newsItems.isEmpty());

        // A second request for page 1 shows that a refresh starts paging again from the start,
        // after clearing the items at once.
        await(() -> Collections.frequency(server.requests, PAGE + 1) == 2);
        settle();
        assertEquals(5, list.newsItems.size());
        assertEquals("Late winner settles the derby", list.newsItems.get(0).title);

        // With no active network the refresh must end straight away; calling setRefreshing(true)
        // first makes the assertion prove that onRefresh turned the spinner off.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
        assertFalse(list.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void secondTapShowsAdAndOpensArticleWhenItCloses() throws Exception {
        NewsFragment list = premierLeague(false);
        row(list, 0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("pl1", ((NewsItem) opened.getSerializableExtra("post")).newsId);

        // getNextStartedActivity removes each intent it returns, so null means the second tap
        // started nothing; the ad dialog is shown instead, and closing it opens pl2.
        row(list, 1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        settle();
        assertEquals("pl2", ((NewsItem) shadowOf(activity).getNextStartedActivity().getSerializableExtra("post")).newsId);
    }

    @Test
    public void inReviewTheAdWaitsForTheThirdTap() throws Exception {
        NewsFragment list = premierLeague(true);
        // In review mode taps one and two each open an article, and each assertion takes that
        // tap's intent off the queue.
        for (int i = 0; i < 2; i++) {
            row(list, i).itemView.performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity() != null);
        }
        row(list, 2).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private NewsActivity openArticle(String content, String contentUrl) {
        NewsItem item = new NewsItem();
        item.title = "Derby";
        item.content = content;
        item.contentUrl = contentUrl;
        return Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra("post", item)).setup().get();
    }

    @Test
    public void articleLoadsItsUrlAndSendsLinksOut() {
        String url = server.url + "/files/article.html";
        NewsActivity article = openArticle("<p>unused</p>", url);
        WebView page = article.videoWebView.webView;
        assertEquals("Derby", article.titleView.getText().toString());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // Returning true keeps the WebView from following the link; the activity starts an
        // ACTION_VIEW intent for it instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/derby"));
        Intent view = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/derby", view.getDataString());
    }

    @Test
    public void articleWithoutHttpUrlShowsInlineContent() {
        // Without an http URL the HTML reaches loadDataWithBaseURL unchanged, % and # included,
        // and no URL is loaded.
        NewsActivity article = openArticle("<p>Inline: 100% fit for match #3</p>", "");
        assertEquals("<p>Inline: 100% fit for match #3</p>", shadowOf(article.videoWebView.webView).getLastLoadDataWithBaseURL().data);
        assertNull(shadowOf(article.videoWebView.webView).getLastLoadedUrl());
    }

    @Test
    public void backLeavesFullScreenVideoFirstThenFinishes() {
        NewsActivity article = openArticle("<p>Inline</p>", null);
        WebChromeClient chrome = shadowOf(article.videoWebView.webView).getWebChromeClient();
        // Calling the chrome client as a page video would puts the given view into layoutVideoFull
        // and shows it.
        chrome.onShowCustomView(new View(article), () -> { });
        assertEquals(View.VISIBLE, article.layoutVideoFull.getVisibility());

        // The first back press only leaves full screen and keeps the activity; the second finishes
        // it.
        article.onBackPressed();
        assertFalse(article.isFinishing());
        assertEquals(View.GONE, article.layoutVideoFull.getVisibility());
        article.onBackPressed();
        assertTrue(article.isFinishing());
    }
}
