/*
 * Plays a live match that arrives as a serialized MatchDetail intent extra. onCreate binds the
 * views and builds the ExoPlayer, then fetches the match detail; its play links fill a list, and
 * the first link starts playing. playLink sends each link down one of three paths: a getm3u8 page
 * that StreamLoader resolves into HLS URLs, a direct video URL played by ExoPlayer, or any other
 * page loaded in the VideoWebView, with the unused one of playerView and videoWebView hidden. With
 * no links, the match content HTML is shown in place of the video area. currentLink, streamLoader
 * and retried carry state between playLink, playHls and the player listener, while orientation
 * changes switch the video area between a 16:9 box and full screen.
 */
package com.briberel.livenews.Football19.schedules;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.colorlife360.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.briberel.livenews.Football19.model.MatchDetail;
import com.briberel.livenews.Football19.highlights.HighlightLink;
import com.briberel.livenews.Football247.R;

import app.common.core.BaseActivity;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.net.ApiClient;
import app.net.BaseResponseHandler;
import app.common.core.net.NetConfig;
import app.util.AppUtils;
import app.util.Prefs;
import app.common.core.util.StreamLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlayLiveActivity extends BaseActivity {

    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;
    @BindView(R.id.layoutLinks)
    ListView layoutLinks;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.btnRefresh)
    View btnRefresh;

    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Comes from the intent extra and is updated in place by loadMatchDetail; updateContent and
     * the link click handler read its playLinks.
     */
    private MatchDetail match;
    /**
     * Created late in onCreate, after the listeners that use it are set; those listeners only run
     * once onCreate has finished.
     */
    private AdManager adManager;

    /**
     * Created in initPlayer and set to null by releasePlayer; playHls skips preparing a source
     * while it is null.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * The link last passed to playLink; playHls reads its referer, so this must be set before
     * playHls runs.
     */
    private HighlightLink currentLink;
    /**
     * The pending getm3u8 resolution, if any; it is cancelled whenever another link is played and
     * when the activity is destroyed.
     */
    private StreamLoader streamLoader;
    // Set when a failed source has been re-prepared; cleared by a new source or by playback.
    private boolean retried;

    /**
     * Shows each play link's title as one row of the platform's simple list item layout, reusing
     * the recycled row view when the list passes one.
     */
    class LinkAdapter extends ArrayAdapter<HighlightLink> {

        private LinkAdapter(Context context, List<HighlightLink> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HighlightLink highlightLink = getItem(position);
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
            }

            // The root of simple_list_item_1 is itself a TextView, so the row view is cast
            // directly.
            TextView txtName = (TextView) convertView;
            txtName.setText(highlightLink.title);
            return convertView;
        }
    }

    /**
     * Runs after each successful detail fetch, so a refresh reloads the list and restarts playback
     * on the first link.
     */
    private void updateContent() {
        if (match.playLinks == null || match.playLinks.size() == 0) {
            // No play links: show the match content as HTML instead of the player
            contentWebView.loadDataWithBaseURL(null, match.content, "text/html", "utf-8", null);
            contentWebView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else {
            contentWebView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        }

        if (match.playLinks != null && match.playLinks.size() > 0) {
            LinkAdapter adapter = new LinkAdapter(this, match.playLinks);
            layoutLinks.setAdapter(adapter);
            playLink(match.playLinks.get(0));
        }
    }

    /**
     * A click on a selected button asks for portrait, and a click on an unselected one asks for
     * landscape. onConfigurationChanged then lays out the views and sets the selected state to
     * match the new orientation.
     */
    private void setupFullscreenButton() {
        View fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_button);
        fullscreenButton.setOnClickListener((v) -> {
            if (v.isSelected()) {
                v.setSelected(false);
                PlayLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                v.setSelected(true);
                PlayLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

    /**
     * Does nothing without a network, so the match keeps its current content and links. On success
     * it overwrites match.content and match.playLinks from the response and calls updateContent;
     * on failure it only hides the loading indicator.
     */
    private void loadMatchDetail() {
        if (!AppUtils.isNetworkAvailable(this))
            return;

        showLoading();
        ApiClient apiClient = new ApiClient(this);
        String url = ApiClient.baseUrl + "/football/upcoming-detail?id=" + match.matchId;
        apiClient.get(url, new BaseResponseHandler() {
            @Override
            public void onResult(boolean success, Object data) {
                hideLoading();
                if (!success)
                    return;

                Gson gson = new Gson();
                // The response data is turned back into a string and parsed again as a JSON
                // object.
                JsonObject resultObj = gson.fromJson(data.toString(), JsonObject.class);
                // A missing or null content field becomes null.
                match.content = resultObj.has("content") && !resultObj.get("content").isJsonNull()
                        ? resultObj.get("content").getAsString() : null;

                JsonElement playLinks = resultObj.get("playLinks");
                Type listType = new TypeToken<ArrayList<HighlightLink>>() {
                }.getType();

                // A missing playLinks key gives a null element, which Gson turns into null links;
                // updateContent then shows the HTML content instead.
                match.playLinks = gson.fromJson(playLinks, listType);
                updateContent();
            }
        });
    }

    /**
     * Ignores a null link. Each branch cancels any earlier stream search before the new link
     * starts.
     */
    private void playLink(HighlightLink link) {
        if (link == null)
            return;
        currentLink = link;
        // link.link must not be null; surrounding whitespace is trimmed before the URL is parsed
        // or loaded.
        String webUrl = link.link.trim();
        // The type check ignores case, so both GETM3U8 and getm3u8 take the stream-resolution
        // path.
        if ("getm3u8".equalsIgnoreCase(link.type)) {
            // The page has to be resolved to HLS stream URLs before playback
            progressBar.setVisibility(View.VISIBLE);
            if (streamLoader != null) {
                streamLoader.cancel();
                streamLoader = null;
            }

            StreamLoader loader = new StreamLoader(this, new StreamLoader.Callback() {
                @Override
                public void onStreamsLoaded(List<String> links) {
                    progressBar.setVisibility(View.GONE);
                    // An empty result only hides the progress bar and leaves the current view as
                    // it was. Otherwise the first resolved URL is played, and the web view is
                    // blanked so it no longer loads or shows the previous page.
                    if (links.size() > 0) {
                        playHls(links.get(0));
                        playerView.setVisibility(View.VISIBLE);
                        videoWebView.setVisibility(View.GONE);
                        videoWebView.webView.stopLoading();
                        videoWebView.webView.loadUrl("about:blank");
                    }
                }

                @Override
                public void onError(String message) {
                    progressBar.setVisibility(View.GONE);
                    Log.d(getLocalClassName(), "" + message);
                }
            });

            loader.load(webUrl);
            // Stored after loading starts, so the next playLink or onDestroy can cancel it.
            streamLoader = loader;
        } else {
            if (streamLoader != null) {
                streamLoader.cancel();
                streamLoader = null;
            }

            // URLs that AppUtils.isDirectVideo accepts skip the resolution step and go straight to
            // playHls.
            if (AppUtils.isDirectVideo(Uri.parse(webUrl))) {
                playHls(webUrl);
                playerView.setVisibility(View.VISIBLE);
                videoWebView.setVisibility(View.GONE);
                videoWebView.webView.stopLoading();
                videoWebView.webView.loadUrl("about:blank");
            } else {
                // Any other page plays inside the web view, so the player is stopped and hidden,
                // leaving one source active.
                videoWebView.webView.loadUrl(webUrl);
                videoWebView.setVisibility(View.VISIBLE);
                exoPlayer.stop();
                playerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds an HLS source whose HTTP requests carry a fixed browser user agent, plus a Referer
     * header when the current link has one. It then prepares the player to start as soon as it is
     * ready.
     */
    private void playHls(String videoUrl) {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/79.0.3945.117 Safari/537.36");
        if (currentLink.referer != null) {
            // The header is set under both spellings of its name.
            dataSourceFactory.getDefaultRequestProperties().set("Referer", currentLink.referer);
            dataSourceFactory.getDefaultRequestProperties().set("referer", currentLink.referer);
        }

        HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl));

        // After releasePlayer the source is built but never used.
        if (exoPlayer != null) {
            // A new source starts with a fresh single retry in onPlayerError.
            retried = false;
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.prepare(videoSource);
        }
    }

    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            // The null lets playHls and the null check here tell that no player is left.
            exoPlayer = null;
        }
    }

    /**
     * Installs a client on the HTML content view only; the video web view keeps its own behaviour.
     */
    private void setupWebViewClient() {
        contentWebView.setWebViewClient(new WebViewClient() {
            // Opens Play Store app links in the store instead of the web view
            public boolean handleUrl(String url) {
                if (url != null && url.contains("play.google.com/store/apps/details")) {
                    try {
                        // The app package is the id query parameter. If it is missing or parsing
                        // throws, false is returned and the URL gets the default handling.
                        String packageName = Uri.parse(url).getQueryParameter("id");
                        if (packageName != null) {
                            AppUtils.openPlayStore(PlayLiveActivity.this, packageName);
                            return true;
                        }
                    } catch (Exception ignored) {

                    }

                }
                return false;
            }

            // Both overloads share handleUrl, so store links are caught whichever form the system
            // calls.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (handleUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // The request form carries a Uri, which is turned into a string for the same
                // check.
                String url = request.getUrl().toString();
                if (handleUrl(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

        });
    }

    /**
     * Creates the player with default renderers, track selection and load control, and attaches it
     * to playerView. The listener drives the progress bar from the playback state and retries once
     * after an error. It runs before any link is played, because playLink and playHls use
     * exoPlayer.
     */
    private void initPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this), trackSelector, new DefaultLoadControl());
        playerView.setPlayer(exoPlayer);
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The progress bar shows only while buffering; ended, idle and ready all hide it.
                switch (playbackState) {
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_IDLE:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_READY:
                        // Reaching READY clears retried, so a later failure on the same source
                        // gets one retry again.
                        retried = false;
                        progressBar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // An error re-prepares the current source once; failing again before it plays
                // leaves the player stopped.
                if (!retried) {
                    retried = true;
                    exoPlayer.retry();
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
        setupFullscreenButton();
    }

    /**
     * When ads are enabled, waits 5000 ms and then asks adManager to show an ad after a count of 4
     * under the watchLiveCount key. The closed callback only runs the default behaviour.
     */
    private void reportLiveWatch() {
        if (isAdEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adManager.showAfterCount(new AdCallback(true) {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }
                    }, 4, "watchLiveCount ");
                }
            }, 5000);
        }
    }

    /**
     * Used in landscape: the video area fills its parent and the link list is hidden.
     */
    private void expandVideoLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(lp);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.GONE);
    }

    /**
     * Used in portrait and once after onCreate; the link list is shown again.
     */
    private void restoreVideoLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        // Full screen width with a 16:9 aspect ratio
        lp.width = AppUtils.getScreenSize(this)[0];
        // Integer division rounds down: a 1080-pixel width gives 1080 * 9 / 16 = 607 pixels of
        // height.
        lp.height = lp.width * 9 / 16;
        videoLayout.setLayoutParams(lp);
        videoLayout.requestLayout();
        layoutLinks.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the video web view. If it is not consumed there, adManager may show
        // an ad that finishes the activity when it closes; if no ad is shown, the activity
        // finishes at once.
        if (!videoWebView.handleBackPressed()
                && !adManager.showAfterClickBackCount(new AdCallback() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        }, "backLive")) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The icon and the button are both marked selected or unselected here, keeping the next
        // fullscreen click in step with the actual orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            expandVideoLayout();
            adViewContainer.setVisibility(View.GONE);
            AppUtils.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);
        } else {
            adViewContainer.setVisibility(View.VISIBLE);
            restoreVideoLayout();
            actionBar.setVisibility(View.VISIBLE);
            AppUtils.showSystemUi(this);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live);
        // Binding must come before every step below that touches a bound view.
        ButterKnife.bind(this);
        NetConfig.init();
        initPlayer();
        // Posted so that the layout sizing runs on a later turn of the main thread's message
        // queue, not inside onCreate.
        videoWebView.post(() -> {
            restoreVideoLayout();
        });
        videoWebView.setVideoFullLayout(videoLayoutFull);
        // The extra must be present, because the title line and loadMatchDetail read the match
        // straight away.
        match = (MatchDetail) getIntent().getSerializableExtra("match");

        layoutLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The number of link clicks between ads comes from preferences and defaults to 2.
                int adAfterCount = Prefs.get(PlayLiveActivity.this).getInt("nbClickLinkToShowAd", 2);
                // If an ad is shown, the chosen link starts only after it closes; otherwise it
                // starts at once. position indexes match.playLinks, the same list the adapter
                // shows.
                if (!adManager.showAfterCount(new AdCallback(true) {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        HighlightLink link = match.playLinks.get(position);
                        playLink(link);
                    }

                }, adAfterCount, "linkLiveClick")) {
                    HighlightLink link = match.playLinks.get(position);
                    playLink(link);
                }
            }
        });
        actionBarTitle.setText(match.getTitle());

        loadMatchDetail();
        btnRefresh.setOnClickListener((v) -> {
            loadMatchDetail();
        });
        adManager = new AdManager(this);
        // The banner in the video screen stays off unless this preference is set.
        if (Prefs.get(this).getBoolean("showBannerInVideo", false)) {
            adManager.showBannerAd(adViewContainer);
        }

        // The kIsReview preference defaults to true, so the watch report only runs once it has
        // been set to false.
        if (!Prefs.get(this).getBoolean("kIsReview", true)) {
            reportLiveWatch();
        }

        setupWebViewClient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending stream search is dropped, the web view is destroyed and the player released
        // when the activity ends.
        if (streamLoader != null) {
            streamLoader.cancel();
        }
        videoWebView.webView.destroy();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the video web view is paused and resumed with the activity; the content web view is
        // left running.
        videoWebView.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }
}
