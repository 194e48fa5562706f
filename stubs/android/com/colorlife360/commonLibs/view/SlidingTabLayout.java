/**
 * Stand-in for the shared library's tab strip: a tab per page title of the pager; a tap selects
 * the page and the selected tab is marked in the indicator colour.
 */
package com.colorlife360.commonLibs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private ViewPager viewPager;
    private int titleColor = Color.BLACK;
    private int indicatorColor = Color.DKGRAY;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != pager) {
            viewPager = pager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    markSelected();
                }
            });
        }
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            strip.addView(tab);
        }
        markSelected();
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColor = colors[0];
        markSelected();
    }

    public void setTabTitleColor(int color) {
        titleColor = color;
        markSelected();
    }

    private void markSelected() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setTextColor(titleColor);
            tab.setBackgroundColor(i == viewPager.getCurrentItem() ? indicatorColor : Color.TRANSPARENT);
        }
    }
}
