/*
 * Robolectric tests of the highlight player screen and its variant: the link list and playback,
 * content taking precedence, offline behaviour, and the layout in each orientation. Each screen
 * opens with a Highlight passed as the "match" extra. Its id selects the server data: "h1" has
 * three links and "h2" has page content.
 */
package com.briberel.livenews.Football19.highlights;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.ServerTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HighlightTest extends ServerTestBase {
    /**
     * Generic so both screen classes can share it. setup drives the screen to resumed, which is
     * when it sends its detail request.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String id) {
        Highlight highlight = new Highlight();
        highlight.id = id;
        highlight.title = "Derby highlights";
        return Robolectric.buildActivity(screen, new Intent().putExtra("match", highlight)).setup();
    }

    /**
     * The page content expected for "h2", compared exactly with what is loaded into the content
     * WebView.
     */
    private static final String REPORT = "<h2>Match report #12</h2><p>No video for this match; 60% of the chances fell to the hosts.</p>";

    /**
     * Shadow of the WebView inside the video view, where playback is loaded.
     */
    private ShadowWebView player(PlayHighlightActivity screen) {
        return shadowOf(screen.videoWebView.webView);
    }

    @Test
    public void linksListPlaysFirstLinkAndTheTappedOne() throws Exception {
        PlayHighlightActivity screen = open(PlayHighlightActivity.class, "h1").get();
        // The adapter is set only once the detail result arrives, so it serves as the ready
        // signal.
        await(() -> screen.layoutLinks.getAdapter() != null);
        assertEquals(3, screen.layoutLinks.getAdapter().getCount());
        // Row 1 is the embedded player row, which plays the same file through an iframe.
        assertEquals("Embedded player", ((TextView) screen.layoutLinks.getAdapter().getView(1, null, screen.layoutLinks)).getText().toString());
        assertEquals("All the goals from the derby.", screen.tvDesc.getText().toString());
        // On arrival the first link is played as a direct URL, and the content view stays hidden.
        assertEquals(server.url + "/files/video.html", player(screen).getLastLoadedUrl());
        assertEquals(View.GONE, screen.contentWebView.getVisibility());

        // Tapping the embedded row loads HTML that wraps the file in an iframe, through
        // loadDataWithBaseURL.
        shadowOf(screen.layoutLinks).performItemClick(1);
        String iframe = "<iframe src=\"" + server.url + "/files/video.html\"></iframe>";
        assertEquals(iframe, player(screen).getLastLoadDataWithBaseURL().data);

        // After row 2 is tapped, the last loaded data and the last loaded URL are both unchanged.
        shadowOf(screen.layoutLinks).performItemClick(2);
        assertEquals(iframe, player(screen).getLastLoadDataWithBaseURL().data);
        assertEquals(server.url + "/files/video.html", player(screen).getLastLoadedUrl());
    }

    @Test
    public void contentWinsOverLinks() throws Exception {
        PlayHighlightActivity screen = open(PlayHighlightActivity.class, "h2").get();
        // The content view becoming visible marks that the result has arrived.
        await(() -> screen.contentWebView.getVisibility() == View.VISIBLE);
        assertEquals(REPORT, shadowOf(screen.contentWebView).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, screen.videoWebView.getVisibility());
        // The player never loads a URL when content is shown.
        assertNull(player(screen).getLastLoadedUrl());
    }

    @Test
    public void offlineShowsOnlyTheTitle() throws Exception {
        // With no active network, only the title from the extra is shown, with no request sent and
        // no links adapter set.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PlayHighlightActivity screen = open(PlayHighlightActivity.class, "h1").get();
        settle();
        assertEquals("Derby highlights", screen.actionBarTitle.getText().toString());
        assertTrue(server.requests.isEmpty());
        assertNull(screen.layoutLinks.getAdapter());
    }

    @Test
    public void landscapeFillsTheScreenAndPortraitIsSixteenByNine() throws Exception {
        ActivityController<PlayHighlightActivity> controller = open(PlayHighlightActivity.class, "h1");
        PlayHighlightActivity screen = controller.get();
        settle();
        // The same screen and params objects are checked across both changes, so the screen must
        // handle the configuration change itself rather than be recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // params is read once, and the portrait checks below read it again, so the layout must
        // update this same object in place.
        ViewGroup.LayoutParams params = screen.videoWebView.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(View.GONE, screen.layoutLinks.getVisibility());
        assertEquals(View.GONE, screen.actionBar.getVisibility());
        // In landscape the fullscreen flag from hideSystemUi is set on the decor view.
        assertTrue((screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, params.width);
        // Portrait height is width*9/16 in integer arithmetic, so a width of 320 gives 180.
        assertEquals(metrics.widthPixels * 9 / 16, params.height);
        assertEquals(View.VISIBLE, screen.layoutLinks.getVisibility());
        assertEquals(View.VISIBLE, screen.adViewContainer.getVisibility());
        // showSystemUi clears every flag, so the visibility reads 0.
        assertEquals(0, screen.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void variantScreenPlaysFirstLinkOrShowsContent() throws Exception {
        // The variant screen plays the first link directly, and the server must have received the
        // detail path carrying the id.
        __PlayHighlightActivity links = open(__PlayHighlightActivity.class, "h1").get();
        await(() -> shadowOf(links.videoWebView.webView).getLastLoadedUrl() != null);
        assertEquals(server.url + "/files/video.html", shadowOf(links.videoWebView.webView).getLastLoadedUrl());
        assertTrue(server.requests.contains("/football/highlight-detail?id=h1"));

        // With "h2" the variant hides the video view and shows the content instead.
        __PlayHighlightActivity content = open(__PlayHighlightActivity.class, "h2").get();
        await(() -> content.contentWebView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, content.videoWebView.getVisibility());
        assertEquals(REPORT, shadowOf(content.contentWebView).getLastLoadDataWithBaseURL().data);
    }
}
