/*
 * Builds the news screen as one tab per category. When the view is created, it attaches
 * NewsPagerAdapter and the sliding tabs to the pager, and loadCategories fetches the categories as
 * a JSON string array if none are held yet. setupTabs then creates one NewsFragment per category,
 * so fragments and categories stay index-aligned for the adapter. The menu button calls the host
 * MainActivity's openMenu.
 */
package com.briberel.livenews.Football19.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.colorlife360.commonLibs.view.SlidingTabLayout;
import com.google.gson.Gson;
import com.briberel.livenews.Football19.MainActivity;
import com.briberel.livenews.Football247.R;

import app.common.core.fragment.BaseFragment;
import app.net.ApiClient;
import app.net.BaseResponseHandler;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsFragmentTab extends BaseFragment {
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ab_title)
    TextView tvTitle;

    private void loadCategories() {
        // When offline, this returns with no loading indicator and no tabs; no retry happens until
        // the view is created again.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        showLoading();
        String url = ApiClient.baseUrl + "/football/news/get-categories";
        new ApiClient(getActivity()).get(url, new BaseResponseHandler() {
            @Override
            public void onResult(boolean success, Object response) {
                hideLoading();
                // A failed result leaves the categories and tabs unchanged. A JSON null parses to
                // a null array, which gives an empty category list and no tabs.
                if (success) {
                    categories = new ArrayList<>();
                    String[] list = new Gson().fromJson(response.toString(), String[].class);
                    if (list != null) {
                        categories.addAll(Arrays.asList(list));
                    }
                    setupTabs();
                }
            }
        });
    }

    NewsPagerAdapter pagerAdapter;
    /**
     * For example, categories ["A","B"] give two NewsFragments with category A at position 0 and B
     * at position 1. getCount and getPageTitle read categories while getItem reads fragments, so
     * both lists must stay the same size.
     */
    private void setupTabs() {
        fragments.clear();
        for (String category : categories) {
            NewsFragment f = new NewsFragment();
            f.category = category;
            fragments.add(f);
        }
        pagerAdapter.notifyDataSetChanged();
        mSlidingTabs.setViewPager(mViewPager);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View v){
        ((MainActivity)getActivity()).openMenu();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ArrayList<NewsFragment> fragments = new ArrayList<>();
    private ArrayList<String> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_videos, container, false);
        ButterKnife.bind(this, v);

        tvTitle.setText(getString(R.string.news));


        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager());
        mSlidingTabs.setTabTitleColor(Color.BLACK);
        mViewPager.setAdapter(pagerAdapter);
        mSlidingTabs.setViewPager(mViewPager);
        mSlidingTabs.setSelectedIndicatorColors(getResources().getColor(R.color.colorAccent));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ViewPager raises any limit below 1 to its default of 1, so the pages next to the current
        // one are still kept.
        mViewPager.setOffscreenPageLimit(0);

        // categories and fragments are fields, so when the view is recreated they feed the new
        // adapter directly, without a new request.
        if (categories == null || categories.isEmpty()) {
            loadCategories();
        }
        return v;
    }

    /**
     * FragmentPagerAdapter calls getItem only when the child fragment manager has no fragment for
     * that position, so a position's fragment is reused after it is first added.
     */
    class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
