/*
 * Robolectric tests of PlayLiveActivity, the live match screen, against the ServerTestBase server,
 * where the match id passed to open decides which answers the screen gets. From the first link
 * page the screen finds HLS playlists with StreamLoader and gives the first one to the player,
 * whose state and source the tests read back. Tapped links go to the player or, after the ad, to
 * the web view. Further tests cover a match without links, a dead stream, the fullscreen button
 * and StreamLoader on its own.
 */
package com.briberel.livenews.Football19.schedules;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;

import com.briberel.livenews.Football19.model.MatchDetail;
import com.briberel.livenews.Football247.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ServerTestBase;
import app.common.core.util.StreamLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayLiveTest extends ServerTestBase {
    private static PlayLiveActivity open(String id) {
        MatchDetail match = new MatchDetail();
        match.matchId = id;
        match.homeTeam = "North City";
        match.awayTeam = "River United";
        // The teams only make the title "North City vs River United"; the id is what the screen
        // sends, as the requests ending id=m2 show.
        return Robolectric.buildActivity(PlayLiveActivity.class, new Intent().putExtra("match", match)).setup().get();
    }

    private static HlsMediaSource playing(PlayLiveActivity screen) {
        // Null until the screen has prepared a source, which the waits below rely on.
        return screen.playerView.getPlayer().getMediaSource();
    }

    @Test
    public void firstLinkPageIsSearchedForStreamsAndTheFirstPlays() throws Exception {
        PlayLiveActivity screen = open("m1");
        assertEquals("North City vs River United", screen.actionBarTitle.getText().toString());
        assertTrue(CookieHandler.getDefault() instanceof CookieManager);
        // READY means the player's request for the first playlist answered 200.
        await(() -> screen.playerView.getPlayer().getPlaybackState() == Player.STATE_READY);

        HlsMediaSource source = playing(screen);
        assertEquals(server.url + "/files/stream1.m3u8", source.uri.toString());
        // The page the stream was found on goes out as Referer under both spellings of the name,
        // with a browser user agent.
        assertEquals(server.url + "/files/live1.html", source.dataSourceFactory.getDefaultRequestProperties().get("Referer"));
        assertEquals(server.url + "/files/live1.html", source.dataSourceFactory.getDefaultRequestProperties().get("referer"));
        assertTrue(source.dataSourceFactory.userAgent.startsWith("Mozilla/5.0"));
        assertEquals(View.VISIBLE, screen.playerView.getVisibility());
        assertEquals(View.GONE, screen.videoWebView.getVisibility());
        assertEquals(3, screen.layoutLinks.getAdapter().getCount());
    }

    @Test
    public void tappedPlaylistGoesToPlayerAndWebLinkToWebViewAfterTheAd() throws Exception {
        PlayLiveActivity screen = open("m1");
        await(() -> playing(screen) != null);

        // Link 1 is a playlist itself, so it plays at once and carries no Referer headers.
        shadowOf(screen.layoutLinks).performItemClick(1);
        assertEquals(server.url + "/files/stream2.m3u8", playing(screen).uri.toString());
        assertTrue(playing(screen).dataSourceFactory.getDefaultRequestProperties().isEmpty());

        // Link 2 is a web page: the web view is first blanked and the ad shown, and only once the
        // ad is dismissed does the page load, with the player hidden and stopped.
        shadowOf(screen.layoutLinks).performItemClick(2);
        assertEquals("about:blank", shadowOf(screen.videoWebView.webView).getLastLoadedUrl());
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        assertEquals(server.url + "/files/video.html", shadowOf(screen.videoWebView.webView).getLastLoadedUrl());
        assertEquals(View.GONE, screen.playerView.getVisibility());
        assertEquals(Player.STATE_IDLE, screen.playerView.getPlayer().getPlaybackState());
    }

    @Test
    public void withoutLinksContentShowsAndStoreLinksOpenTheStore() throws Exception {
        PlayLiveActivity screen = open("m2");
        // Match m2 has no links, so its content shows in contentWebView and the video area is
        // gone.
        await(() -> screen.contentWebView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.videoLayout.getVisibility());
        assertTrue(shadowOf(screen.contentWebView).getLastLoadDataWithBaseURL().data.contains("100% sold out (match #7)"));

        WebView content = screen.contentWebView;
        // A Play Store web link becomes a market: URI with the same query and is handled by the
        // screen; any other link returns false and loads in the web view.
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content,
                "https://play.google.com/store/apps/details?id=com.example.tv"));
        assertEquals("market://details?id=com.example.tv", shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://example.org/"));

        screen.btnRefresh.performClick();
        // The refresh button asks for the match again, giving a second request ending id=m2.
        await(() -> server.requests.stream().filter(r -> r.endsWith("id=m2")).count() == 2);
    }

    @Test
    public void deadStreamIsRetriedOnceThenLeftStopped() throws Exception {
        PlayLiveActivity screen = open("m3");
        // offline.m3u8 fails, the player reports an error and the screen prepares it once more;
        // the two extra settles leave room for a third request that must not come.
        await(() -> Collections.frequency(server.requests, "/files/offline.m3u8") >= 2);
        settle();
        settle();
        assertEquals(2, Collections.frequency(server.requests, "/files/offline.m3u8"));
        assertEquals(Player.STATE_IDLE, screen.playerView.getPlayer().getPlaybackState());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void fullscreenButtonTogglesOrientation() {
        PlayLiveActivity screen = open("m1");
        View button = screen.playerView.findViewById(R.id.exo_fullscreen_button);
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void streamLoaderReportsErrorsAndNothingOnceCancelled() throws Exception {
        List<String> reports = new ArrayList<>();
        StreamLoader.Callback callback = new StreamLoader.Callback() {
            @Override
            public void onStreamsLoaded(List<String> links) {
                reports.add("streams " + links);
            }

            @Override
            public void onError(String message) {
                reports.add("error");
            }
        };
        PlayLiveActivity screen = open("none");
        // missing.html gives an error, and the cancelled loader must report nothing although its
        // page holds streams, so only "error" arrives.
        new StreamLoader(screen, callback).load(server.url + "/files/missing.html");
        StreamLoader cancelled = new StreamLoader(screen, callback);
        cancelled.load(server.url + "/files/live1.html");
        cancelled.cancel();
        await(() -> !reports.isEmpty());
        settle();
        assertEquals(List.of("error"), reports);

        new StreamLoader(screen, callback).load(server.url + "/files/live1.html");
        await(() -> reports.size() == 2);
        // The playlists come in page order with their query strings kept, as in
        // stream2.m3u8?quality=low.
        assertEquals("streams [" + server.url + "/files/stream1.m3u8, " + server.url + "/files/stream2.m3u8?quality=low]", reports.get(1));
    }
}
