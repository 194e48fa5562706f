/*
 * Shows the statistics page served under the API base URL in a WebView.
 */
package com.briberel.livenews.Football19.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.briberel.livenews.Football247.R;

import app.net.ApiClient;

/**
 * The server's statistics page, opened from the menu.
 */
public class StatisticsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view must be a WebView, or this cast fails.
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_statistics, container, false);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // baseUrl is read when the view is created, so changing it affects only screens created
        // afterwards.
        webView.loadUrl(ApiClient.baseUrl + "/football/statistics");
        return webView;
    }
}
