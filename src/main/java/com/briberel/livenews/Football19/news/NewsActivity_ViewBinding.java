/*
 * Fills NewsActivity's five required view fields from the given root view and clears them on
 * unbind. Each lookup throws if its id is missing or has another type, so the layout must contain
 * all five.
 */
package com.briberel.livenews.Football19.news;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.colorlife360.commonLibs.view.VideoWebView;
import com.briberel.livenews.Football247.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'titleView'", TextView.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'videoWebView'", VideoWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layoutVideoFull = Utils.findRequiredViewAsType(source, R.id.layoutVideoFull, "field 'layoutVideoFull'", RelativeLayout.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a later unbind sees null and throws, instead of
    // clearing twice.
    this.target = null;

    target.titleView = null;
    target.videoWebView = null;
    target.progressBar = null;
    target.layoutVideoFull = null;
    target.adViewContainer = null;
  }
}
