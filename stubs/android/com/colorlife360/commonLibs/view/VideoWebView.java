/**
 * Stand-in for the shared library's video web view: a FrameLayout holding a WebView whose page
 * videos go full screen into the container given to setVideoFullLayout.
 */
package com.colorlife360.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class VideoWebView extends FrameLayout {
    public final WebView webView;
    private ViewGroup videoFullLayout;
    private View fullView;
    private WebChromeClient.CustomViewCallback fullViewCallback;

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                fullView = view;
                fullViewCallback = callback;
                videoFullLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                videoFullLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                leaveFullView();
            }
        });
    }

    public void setVideoFullLayout(ViewGroup layout) {
        videoFullLayout = layout;
    }

    /**
     * Leaves a page's full-screen video; false when none is shown.
     */
    public boolean handleBackPressed() {
        return leaveFullView();
    }

    private boolean leaveFullView() {
        if (fullView == null) {
            return false;
        }
        videoFullLayout.removeView(fullView);
        videoFullLayout.setVisibility(GONE);
        fullView = null;
        fullViewCallback.onCustomViewHidden();
        return true;
    }
}
