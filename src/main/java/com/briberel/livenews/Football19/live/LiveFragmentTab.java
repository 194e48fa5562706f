/*
 * Shows the live screen using the shared tabbed layout: it inflates the layout, binds its views,
 * sets the title to the live string, and passes menu button taps to the host activity's openMenu.
 */
package com.briberel.livenews.Football19.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.colorlife360.commonLibs.view.SlidingTabLayout;
import com.briberel.livenews.Football19.MainActivity;
import com.briberel.livenews.Football247.R;

import app.common.core.fragment.BaseFragment;

public class LiveFragmentTab extends BaseFragment {
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ab_title)
    TextView tvTitle;

    /**
     * The cast works only when the host is a MainActivity; any other host throws
     * ClassCastException on the first menu tap.
     */
    @OnClick(R.id.btnMenu)
    void menuClick(View v){
        ((MainActivity)getActivity()).openMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_videos, container, false);
        // Binding must come before the next line, because tvTitle stays null until it runs.
        ButterKnife.bind(this, v);
        tvTitle.setText(getString(R.string.live));
        return v;
    }
}
