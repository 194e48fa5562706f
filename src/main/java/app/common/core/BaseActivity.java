/*
 * Base screen that adds a progress indicator, created on first use and centred over the content
 * view. It also holds a handler whose pending work is cleared in onDestroy, and an ad switch read
 * from preferences.
 */
package app.common.core;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import app.util.Prefs;

/**
 * Base of the app's screens: a loading indicator over the content, whether ads may show, and a
 * handler for delayed work that is dropped when the screen is destroyed.
 */
public class BaseActivity extends FragmentActivity {
    private ProgressBar loadingView;
    protected final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the app's preferences, for code that reads them before it has a context.
        Prefs.get(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so delayed work never runs
        // against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    public void showLoading() {
        // The indicator is created once and then reused, so repeated calls never stack indicators.
        // FrameLayout params are used so that Gravity.CENTER centres it.
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Ads are off while the app is in review; a missing "kIsReview" counts as in review.
     */
    public boolean isAdEnabled() {
        return !Prefs.get(this).getBoolean("kIsReview", true);
    }
}
