/*
 * Shows one news item passed in the intent under "post". The title goes into the action bar, and
 * the body loads into an embedded web view, either from its URL or as inline HTML. A progress bar
 * follows page loads, and link taps inside the page go to AppUtils.openUrl instead of loading in
 * place. A banner ad is shown on create. The back key can show a counted ad before the screen
 * finishes.
 */
package com.briberel.livenews.Football19.news;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.colorlife360.commonLibs.view.VideoWebView;
import com.briberel.livenews.Football247.R;

import app.common.core.BaseActivity;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.util.AppUtils;
import app.util.Prefs;

public class NewsActivity extends BaseActivity {
    @BindView(R.id.webView)
    VideoWebView videoWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layoutVideoFull)
    RelativeLayout layoutVideoFull;
    AdManager adManager;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    private NewsItem newsItem;
    @BindView(R.id.ab_title)
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // The extra must be a NewsItem; if it is missing, newsItem is null and the title line
        // below throws NullPointerException.
        newsItem = (NewsItem) getIntent().getSerializableExtra("post");
        ButterKnife.bind(this);

        titleView.setText(newsItem.title);

        // A transparent background lets the layout behind show through the web view.
        videoWebView.webView.setBackgroundColor(Color.TRANSPARENT);
        // onBackPressed first asks the video web view handleBackPressed, and leaves the screen
        // only when that returns false.
        videoWebView.setVideoFullLayout(layoutVideoFull);

        videoWebView.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            // The two overloads cover newer and older API levels; returning true tells the WebView
            // not to load the URL itself.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                AppUtils.openUrl(NewsActivity.this, request.getUrl().toString());
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                AppUtils.openUrl(NewsActivity.this, urlNewString);
                return true;
            }
        });

        // Only a contentUrl starting with "http" is loaded directly, and that test also matches
        // "https". Any other value, including null, renders the content string as UTF-8 HTML with
        // a null base URL.
        if (newsItem.contentUrl != null && newsItem.contentUrl.startsWith("http")) {
            videoWebView.webView.loadUrl(newsItem.contentUrl);
        } else {
            videoWebView.webView.loadDataWithBaseURL(null, newsItem.content, "text/html", "utf-8", null);
        }
        adManager = new AdManager(this);
        adManager.showBannerAd(adViewContainer);

        // The preference defaults to true, so the delayed call runs only once "kIsReview" has been
        // stored as false.
        if(!Prefs.get(this).getBoolean("kIsReview", true)) {
            reportReadAfterDelay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * After 5000 ms on the inherited handler, calls showAfterCount with 3 and the key
     * "readNewsCount". Nothing is scheduled when isAdEnabled() is false.
     */
    private void reportReadAfterDelay() {
        if (isAdEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adManager.showAfterCount(new AdCallback(true) {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                    }, 3, "readNewsCount");
                }
            }, 5000);
        }
    }

    @Override
    public void onBackPressed() {
        if (!videoWebView.handleBackPressed()) {
            // When showAfterCount returns true, the callback finishes the activity after the ad
            // closes; when it returns false, the activity finishes at once.
            boolean isAdsShown = adManager.showAfterCount(new AdCallback() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    NewsActivity.this.finish();
                }
            }, 3, "backNews");
            if (!isAdsShown) {
                finish();
            }
        }
    }
}
