/*
 * Another highlight player that fetches details by query parameter and shows either HTML content
 * or the video, with the first link played automatically and no link list. A banner appears when
 * the "showBannerInVideo" preference is true, and a delayed ad request is always scheduled from
 * onCreate. A true "kIsReview" preference locks the screen to portrait. Back presses are routed
 * through showAfterClickBackCount before finishing.
 */
package com.briberel.livenews.Football19.highlights;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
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

public class __PlayHighlightActivity extends BaseActivity {

    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.layoutVideoFull)
    RelativeLayout layoutVideoFull;

    private Highlight highlight;

    private AdManager adManager;

    /**
     * Non-blank content hides the player. Otherwise the player shows, and the first play link
     * loads if one exists.
     */
    private void showContent() {
        if (highlight.content != null && highlight.content.trim().length() > 0) {
            contentWebView.loadDataWithBaseURL(null, highlight.content, "text/html", "utf-8", null);

            contentWebView.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
        } else {
            contentWebView.setVisibility(View.GONE);
            videoWebView.setVisibility(View.VISIBLE);

            if (highlight.playLinks != null && highlight.playLinks.size() > 0) {
                // With no list of links here, only the first link can ever be played.
                playLink(highlight.playLinks.get(0));
            }
        }
    }

    private void loadDetail() {
        if (!AppUtils.isNetworkAvailable(this))
            return;

        showLoading();
        ApiClient apiClient = new ApiClient(this);
        // The id travels as a query parameter, for example ".../football/highlight-detail?id=42".
        apiClient.get(ApiClient.baseUrl + "/football/highlight-detail?id=" + highlight.id, new BaseResponseHandler() {
            @Override
            public void onResult(boolean isSuccess, Object data) {
                hideLoading();

                // Parsing here has no try block, so a malformed response throws out of onResult.
                if (isSuccess) {
                    Gson gson = new Gson();
                    JsonObject resultObject =
                            gson.fromJson(data.toString(), JsonObject.class);
                    // A missing or null content field becomes null, which showContent treats as no
                    // content, so it falls back to video.
                    highlight.content = resultObject.has("content") && !resultObject.get("content").isJsonNull()
                            ? resultObject.get("content").getAsString() : null;
                    // A missing "playLinks" key makes this null, and showContent then skips
                    // playback.
                    highlight.playLinks = gson.fromJson(
                            resultObject.get("playLinks"),
                            new TypeToken<ArrayList<HighlightLink>>() {
                            }.getType());

                    showContent();
                }

            }
        });
    }

    /**
     * Accepts a URL starting with "http" or a raw iframe snippet; anything else loads nothing.
     */
    private void playLink(HighlightLink link) {
        if (link == null)
            return;

        String url = link.link.trim();

        // A link is either a direct URL or an embeddable iframe snippet
        if (url.startsWith("http")) {
            videoWebView.webView.loadUrl(url);
        } else if (url.startsWith("<iframe")) {
            videoWebView.webView.loadDataWithBaseURL(null, url, "text/html; charset=utf-8", null, null);
        }
    }

    private void scheduleWatchCount() {
        // Runs without an ad-enabled check, posting one ad request 5000 ms after onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adManager.showAfterCount(new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                }, 4, "watchHighlightCount");
            }
        }, 5000);
    }

    @Override
    public void onBackPressed() {
        // A true result means the ad callback's onAdClosed will finish the activity; false
        // finishes it immediately.
        if (adManager.showAfterClickBackCount(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        }, "backHighlight")) {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_highlight_2);
        ButterKnife.bind(this);

        highlight = (Highlight) getIntent().getSerializableExtra("match");

        actionBarTitle.setText(highlight.title);

        adManager = new AdManager(this);

        // The default is false, so the banner shows only when the preference is explicitly set.
        if (Prefs.get(this).getBoolean("showBannerInVideo", false)) {
            adManager.showBannerAd(adViewContainer);
        }

        loadDetail();

        // Here "kIsReview" defaults to false, so portrait is forced only when the key is stored as
        // true.
        if (Prefs.get(this).getBoolean("kIsReview", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        videoWebView.setVideoFullLayout(layoutVideoFull);
        scheduleWatchCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the player's WebView after the superclass teardown.
        videoWebView.webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        videoWebView.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }
}
