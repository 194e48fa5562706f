/*
 * Plays a highlight passed in as the "match" intent extra. onCreate binds the views and calls
 * loadDetail, which fetches the highlight's content, description and play links and hands them to
 * showContent. showContent shows either HTML content or the video player with a tappable link
 * list, where the first link starts playing. Rotating to landscape stretches the player to fill
 * the screen and hides the ads, action bar, system UI and link list; portrait restores a 16:9
 * player. Banner and delayed interstitial ads run only when the "kIsReview" preference is false.
 */
package com.briberel.livenews.Football19.highlights;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.colorlife360.commonLibs.view.VideoWebView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.briberel.livenews.Football247.R;

import app.common.core.BaseActivity;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.net.ApiClient;
import app.net.BaseResponseHandler;
import app.util.AppUtils;
import app.util.Prefs;

import java.util.ArrayList;
import java.util.List;

public class PlayHighlightActivity extends BaseActivity {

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
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    /**
     * Set from the intent in onCreate, then updated in place by loadDetail; the item click
     * listener reads its playLinks by list position.
     */
    private Highlight highlight;

    private AdManager adManager;

    /**
     * HTML content wins over video. Only when content is null or blank does the player appear,
     * with the link list and description.
     */
    private void showContent() {
        // The trim makes whitespace-only content count as empty, so "   " falls through to the
        // video branch.
        if (highlight.content != null && highlight.content.trim().length() > 0) {
            contentWebView.loadDataWithBaseURL(null, highlight.content, "text/html", "utf-8", null);

            contentWebView.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
        } else {
            contentWebView.setVisibility(View.GONE);
            videoWebView.setVisibility(View.VISIBLE);

            if (highlight.playLinks != null && highlight.playLinks.size() > 0) {
                // The adapter wraps the same list the click listener indexes, so a tap at position
                // 2 plays playLinks.get(2).
                layoutLinks.setAdapter(new LinkAdapter(this, highlight.playLinks));

                // The first link starts automatically; any other link plays only when its row is
                // tapped.
                playLink(highlight.playLinks.get(0));
            }

            tvDesc.setText(highlight.description);
        }
    }

    private void loadDetail() {
        // With no network the method returns silently, without a loading indicator or retry, so
        // only the title is shown.
        if (!AppUtils.isNetworkAvailable(this))
            return;

        showLoading();
        ApiClient apiClient = new ApiClient(this);
        // The highlight id is appended as a path segment, for example ".../football/highlight/42".
        apiClient.get(ApiClient.baseUrl + "/football/highlight/" + highlight.id, new BaseResponseHandler() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                // Loading is hidden before the success check, so a failed request also clears the
                // indicator.
                hideLoading();

                if (isSuccess) {
                    try {
                        Gson gson = new Gson();
                        JsonObject resultObject =
                                gson.fromJson(data.toString(), JsonObject.class);
                        // A missing or null content field becomes null here, which showContent treats
                        // as no content, so it falls back to the video links.
                        highlight.content = resultObject.has("content") && !resultObject.get("content").isJsonNull()
                                ? resultObject.get("content").getAsString() : null;
                        highlight.description = resultObject.has("desc") && !resultObject.get("desc").isJsonNull() ? resultObject.get("desc").getAsString() : null;
                        // If "playLinks" is absent, get returns null and Gson's fromJson yields
                        // null, which showContent's null check skips.
                        highlight.playLinks = gson.fromJson(
                                resultObject.get("playLinks"),
                                new TypeToken<ArrayList<HighlightLink>>() {
                                }.getType());

                        showContent();
                    } catch (Exception e) {
                        // Any parse or cast error is only logged. The screen keeps its current
                        // state and showContent is not called.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Links with neither an "http" nor an "<iframe" prefix are ignored, so the player keeps
     * whatever it last loaded.
     */
    private void playLink(HighlightLink link) {
        if (link == null)
            return;

        // Trimming lets leading whitespace precede the prefix checks. A null link field would
        // throw here.
        String url = link.link.trim();

        // A link is either a direct URL or an embeddable iframe snippet
        if (url.startsWith("http")) {
            videoWebView.webView.loadUrl(url);
        } else if (url.startsWith("<iframe")) {
            videoWebView.webView.loadDataWithBaseURL(null, url, "text/html; charset=utf-8", null, null);
        }
    }

    private void scheduleWatchCount() {
        // Returns early when isAdEnabled is false; otherwise it posts one delayed ad request 5000
        // ms later.
        if (!isAdEnabled())
            return;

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


    /**
     * The list is hidden so it takes no space while the player fills the parent.
     */
    private void enterFullscreen() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoWebView.setLayoutParams(params);
        videoWebView.requestLayout();
        layoutLinks.setVisibility(View.GONE);
    }

    private void exitFullscreen() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();
        // Full screen width with a 16:9 aspect ratio
        params.width = AppUtils.getScreenSize(this)[0];
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels tall.
        params.height = params.width * 9 / 16;
        videoWebView.setLayoutParams(params);
        videoWebView.requestLayout();
        layoutLinks.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back, for example to leave its own
        // full-screen view.
        if (videoWebView.handleBackPressed()) {
            return;
        }
        // When showAfterCount returns true, finishing is left to the callback's onAdClosed;
        // otherwise the activity finishes at once.
        if (adManager.showAfterCount(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        }, 2, "backHighlight")) {
            return;
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than landscape takes the else branch and restores the portrait
        // layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
            adViewContainer.setVisibility(View.GONE);
            AppUtils.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
        } else {
            adViewContainer.setVisibility(View.VISIBLE);
            exitFullscreen();
            actionBar.setVisibility(View.VISIBLE);
            AppUtils.showSystemUi(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_highlight_1);
        ButterKnife.bind(this);

        // Posted to the view's queue so it runs after onCreate returns rather than during setup.
        videoWebView.post(() -> exitFullscreen());
        videoWebView.setVideoFullLayout(videoLayoutFull);

        // The highlight arrives under the key "match"; the title below is read from it right away.
        highlight = (Highlight) getIntent().getSerializableExtra("match");

        layoutLinks.setOnItemClickListener((parent, view, position, id) -> {
            playLink(highlight.playLinks.get(position));
        });

        actionBarTitle.setText(highlight.title);

        loadDetail();

        adManager = new AdManager(this);

        // The default is true, so with no stored value the banner and the delayed ad are both
        // skipped.
        if (!Prefs.get(this).getBoolean("kIsReview", true)) {
            adManager.showBannerAd(adViewContainer);
            scheduleWatchCount();
        }
    }


    /**
     * Shows each link's title in a built-in single-text row.
     */
    class LinkAdapter extends ArrayAdapter<HighlightLink> {

        public LinkAdapter(Context context, List<HighlightLink> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HighlightLink link = getItem(position);
            if (convertView == null) {
                // A new row is inflated only when the list has none to recycle; recycled rows just
                // get a new title.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
            }

            // The cast holds because the built-in simple_list_item_1 row is a TextView at its
            // root.
            TextView tv = (TextView) convertView;

            tv.setText(link.title);
            return convertView;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's WebView after the superclass teardown; it must not be used after
        // this.
        videoWebView.webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and resume are forwarded to the player's WebView along with the activity's
        // lifecycle.
        videoWebView.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }
}
