/*
 * Lists the news of one category in a vertical RecyclerView, with pull-to-refresh and endless
 * scrolling. loadNews fetches a page by category and page number, parses it as a JSON list of
 * NewsItem and stores it in newsItems, which NewsAdapter reads. page, hasMore and loading are the
 * paging state shared by the scroll and refresh listeners. category must be set before
 * onCreateView, which starts the first load. Tapping a row may show a counted ad before
 * NewsActivity opens with the item.
 */
package com.briberel.livenews.Football19.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briberel.livenews.Football247.R;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.common.core.fragment.BaseFragment;
import app.net.ApiClient;
import app.net.BaseResponseHandler;
import app.util.AppUtils;
import app.util.EndlessScrollListener;
import app.util.Prefs;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.listView)
    RecyclerView listView;
    /**
     * Set by NewsFragmentTab right after construction, and URL-encoded into every request.
     */
    public String category;
    ArrayList<NewsItem> newsItems = new ArrayList<>();
    private NewsAdapter adapter = new NewsAdapter();
    /**
     * Set to false by an empty page, which stops further scroll loads until a refresh sets it back
     * to true.
     */
    private boolean hasMore = true;
    /**
     * True from the start of a request until its result arrives, so the scroll listener never
     * starts a second overlapping request.
     */
    private boolean loading = false;
    /**
     * The highest page stored so far; 0 means nothing is loaded yet, and the next scroll asks for
     * page + 1.
     */
    private int page = 0;

    /**
     * NewsActivity reads the item back under the same "post" key with getSerializableExtra.
     */
    final void openNewsDetail(NewsItem post) {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("post", post);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When offline, this stops the spinner (a pull may have started it) and returns before loading.
     * Page 1 replaces the list and higher pages append.
     */
    public void loadNews(String category, final int page) {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        swipeRefreshLayout.setRefreshing(true);

        // For example, category "x y" and page 2 request baseUrl +
        // "/football/news/get-by-category?category=x%20y&page=2".
        new ApiClient(getActivity()).get(ApiClient.baseUrl + "/football/news/get-by-category?category=" + Uri.encode(category) + "&page=" + page, new BaseResponseHandler() {
            @Override
            public void onResult(boolean success, Object response) {
                // The spinner and the loading flag reset on every result, so after a failed
                // request the next scroll retries the same page.
                swipeRefreshLayout.setRefreshing(false);
                loading = false;
                if (success) {
                    // The clear runs before parsing, so a page-1 response that fails to parse
                    // leaves the list empty.
                    if (page == 1) {
                        newsItems.clear();
                    }
                    List<NewsItem> pageItems = null;
                    // A parse failure leaves pageItems null, so neither branch below runs. hasMore
                    // and page keep their values, and the next scroll asks for the same page
                    // again.
                    try {
                        pageItems = new Gson().fromJson(response.toString(), new TypeToken<List<NewsItem>>() {
                        }.getType());
                    } catch (Exception e) {
                    }
                    // For example, if page 3 returns 20 items, page becomes 3 and the next scroll
                    // asks for page 4. If page 4 returns "[]", hasMore becomes false and page
                    // stays 3.
                    if (pageItems != null && pageItems.size() == 0) {
                        hasMore = false;
                    } else if (pageItems != null) {
                        hasMore = true;
                        NewsFragment.this.page = page;
                        newsItems.addAll(pageItems);
                        // When getActivity() returns null the items are still stored; only the adapter
                        // refresh and scroll are skipped.
                        if (getActivity() != null) {
                            adapter.notifyDataSetChanged();
                            if (page == 1) {
                                listView.scrollToPosition(0);
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Created in onCreate from the host activity; row clicks use it to decide whether to show an
     * ad before opening an item.
     */
    public AdManager adManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(getActivity());
    }

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.bind(this, v);

        // A GridLayoutManager with one column lays rows out as a vertical list;
        // EndlessScrollListener receives the same manager.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        listView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (hasMore && !loading) {
                    loadNews(category, page + 1);
                }
            }
        });
        // A refresh empties the list at once, then resets hasMore and page before reloading page
        // 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            newsItems.clear();
            adapter.notifyDataSetChanged();
            hasMore = true;
            page = 0;
            loadNews(category, 1);
        });

        // Runs each time the view is created, so recreating the view reloads page 1.
        loadNews(category, 1);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        return v;
    }

    /**
     * Filled by NewsFragment$NewsHolder_ViewBinding. itemView also gets the row's click listener.
     */
    class NewsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newsTitle)
        TextView newsTitle;
        @BindView(R.id.newsDescription)
        TextView newsDesc;
        @BindView(R.id.newsThumbnail)
        ImageView newsThumbnail;
        @BindView(R.id.newsPostedTime)
        TextView postedTime;
        View itemView;

        public NewsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    class NewsAdapter extends RecyclerView.Adapter<NewsHolder> {
        /**
         * Read once, when the adapter is created. It sets the count passed for opening news: 3
         * when true, 2 when false.
         */
        boolean isReview = Prefs.get(getActivity()).getBoolean("kIsReview", true);
        public NewsAdapter() {
        }

        @Override
        public int getItemCount() {
            return newsItems.size();
        }

        @Override
        public void onBindViewHolder(NewsHolder holder, int position) {
            final NewsItem item = newsItems.get(position);
            // A null thumbnail hides the image. A non-null one loads through Glide, and any
            // exception Glide throws is swallowed so binding goes on.
            if (item.thumbnail != null) {
                holder.newsThumbnail.setVisibility(View.VISIBLE);
                try {
                    Glide.with(getActivity()).load(item.thumbnail).into(holder.newsThumbnail);
                } catch (Exception e) {
                }
            } else {
                holder.newsThumbnail.setVisibility(View.GONE);
            }
            holder.newsTitle.setText(item.title);
            // Blank descriptions such as "  " are hidden. Each branch sets visibility explicitly
            // because holders are reused for other items.
            if (item.description == null || item.description.trim().length() == 0) {
                holder.newsDesc.setVisibility(View.GONE);
            } else {
                 holder.newsDesc.setVisibility(View.VISIBLE);
                 holder.newsDesc.setText(item.description);
            }
            holder.postedTime.setText(item.date);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with isReview false this passes 2 and the key "openNews". A
                    // false result opens the detail at once; a true result opens it when the ad
                    // closes.
                    boolean isAdsShown = adManager.showAfterCount(new AdCallback(true) {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            openNewsDetail(item);
                        }
                    }, isReview ? 3 : 2, "openNews");
                    if (!isAdsShown) {
                        openNewsDetail(item);
                    }
                }
            });
        }

        @Override
        public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the row root's layout_ attributes are not applied against the
            // RecyclerView.
            return new NewsHolder(LayoutInflater.from(getActivity()).inflate(R.layout.news_item_2, null));
        }
    }
}
