/*
 * Connects LiveFragmentTab to its inflated view. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches a click listener that calls menuClick.
 * unbind undoes this once by clearing the fields and removing the listener.
 */
package com.briberel.livenews.Football19.live;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.colorlife360.commonLibs.view.SlidingTabLayout;
import com.briberel.livenews.Football247.R;

public class LiveFragmentTab_ViewBinding implements Unbinder {
  private LiveFragmentTab target;

  private View menuView;

  public LiveFragmentTab_ViewBinding(final LiveFragmentTab target, View source) {
    this.target = target;

    // Each required lookup throws with a message naming the field if the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    menuView = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches menuClick
    // once.
    menuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveFragmentTab target = this.target;
    // Clearing target first means a second unbind call throws instead of clearing everything
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSlidingTabs = null;
    target.mViewPager = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the fragment.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
