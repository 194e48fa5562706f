/*
 * Connects a NewsFragmentTab to its inflated layout. The constructor looks up the title text, the
 * sliding tab strip and the view pager by id and stores them in the fragment's fields. It also
 * puts a debounced click listener on the menu button that forwards each click to menuClick. unbind
 * may run only once after construction; it removes that listener and sets the fields to null.
 */
package com.briberel.livenews.Football19.news;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.colorlife360.commonLibs.view.SlidingTabLayout;
import com.briberel.livenews.Football247.R;

public class NewsFragmentTab_ViewBinding implements Unbinder {
  private NewsFragmentTab target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View menuButton;

  public NewsFragmentTab_ViewBinding(final NewsFragmentTab target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    menuButton = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    menuButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.menuClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragmentTab target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSlidingTabs = null;
    target.mViewPager = null;

    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
