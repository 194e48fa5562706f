/*
 * Binds the views of one news list row into NewsHolder. The title, description and thumbnail are
 * required; the posted-time view is optional. unbind clears all four once, and a second call
 * throws IllegalStateException.
 */
package com.briberel.livenews.Football19.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberel.livenews.Football247.R;

public class NewsFragment$NewsHolder_ViewBinding implements Unbinder {
  private NewsFragment.NewsHolder target;

  public NewsFragment$NewsHolder_ViewBinding(NewsFragment.NewsHolder target, View source) {
    this.target = target;

    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.newsDesc = Utils.findRequiredViewAsType(source, R.id.newsDescription, "field 'newsDesc'", TextView.class);
    target.newsThumbnail = Utils.findRequiredViewAsType(source, R.id.newsThumbnail, "field 'newsThumbnail'", ImageView.class);
    // The optional lookup returns null instead of throwing when the row layout has no
    // newsPostedTime view.
    target.postedTime = Utils.findOptionalViewAsType(source, R.id.newsPostedTime, "field 'postedTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsFragment.NewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitle = null;
    target.newsDesc = null;
    target.newsThumbnail = null;
    target.postedTime = null;
  }
}
