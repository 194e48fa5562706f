/*
 * Assigns __PlayHighlightActivity's six view fields from views found by id under source, and nulls
 * them again in unbind. The binding holds its target only until unbind runs, which is allowed
 * once.
 */
package com.briberel.livenews.Football19.highlights;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.colorlife360.commonLibs.view.VideoWebView;
import com.briberel.livenews.Football247.R;

public class __PlayHighlightActivity_ViewBinding implements Unbinder {
  private __PlayHighlightActivity target;

  public __PlayHighlightActivity_ViewBinding(__PlayHighlightActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so a layout lacking
    // layoutVideoFull or the others fails here.
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.layoutVideoFull = Utils.findRequiredViewAsType(source, R.id.layoutVideoFull, "field 'layoutVideoFull'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    __PlayHighlightActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These field assignments are the reverse of the constructor's, one for each bound field.
    target.videoWebView = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.layoutVideoFull = null;
  }
}
