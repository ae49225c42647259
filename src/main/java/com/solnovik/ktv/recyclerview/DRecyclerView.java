/*
 * Stacks a SwipeRefreshLayout holding a RecyclerView above a footer TextView that shows the
 * load-more state. Every scroll goes through LoadMoreScrollListener to onListScrolled, which
 * passes dy and page changes to the listener. On downward scrolls it lets checkLoadMore switch to
 * loading and ask for the next page. Loading resumes only after the caller sets a state other than
 * loading or load_end. Pull refresh goes to the caller's OnRefreshListener.
 */
package com.solnovik.ktv.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovik.heartfelt.utils.DensityUtils;

/**
 * 下拉刷新（SwipeRefreshLayout）加上拉加载更多的列表。滑到底且可加载时进入 "loading"
 * 并通知 DOnLoadMoreListener；调用方用 setLoadState 报告结果：
 * "load_complete" 本页加载完，"load_end" 没有更多，"load_error" 失败。
 */
public class DRecyclerView extends LinearLayout {

    public static final String LOAD_MORE = "load_more";
    public static final String LOADING = "loading";
    public static final String LOAD_COMPLETE = "load_complete";
    public static final String LOAD_END = "load_end";
    public static final String LOAD_ERROR = "load_error";

    private final SwipeRefreshLayout mSwipeLayout;
    private final RecyclerView mRecycler;
    private final TextView footerView;
    private boolean canLoadMore = true;
    /**
     * Starting at load_complete lets the first scroll to the bottom trigger a load.
     */
    private String loadState = LOAD_COMPLETE;
    private DOnLoadMoreListener loadMoreListener;

    public DRecyclerView(Context context) {
        this(context, null);
    }

    public DRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSwipeLayout = new SwipeRefreshLayout(context);
        mRecycler = new RecyclerView(context);
        mSwipeLayout.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 makes the swipe area take all the space the footer leaves.
        addView(mSwipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(12);
        footerView.setTextColor(Color.parseColor("#999999"));
        int pad = DensityUtils.dip2px(context, 8);
        footerView.setPadding(0, pad, 0, pad);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRecycler.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public RecyclerView getmRecycler() {
        return mRecycler;
    }

    public SwipeRefreshLayout getmSwipeLayout() {
        return mSwipeLayout;
    }

    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);
    }

    public void setup(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapter(adapter, layoutManager);
    }

    public void setAdapterAndLayoutManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapter(adapter, layoutManager);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeLayout.setOnRefreshListener(listener);
    }

    public void setDOnLoadMoreListener(DOnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Turning loading back on does not show the footer again; that waits for the next
        // setLoadState.
        if (!canLoadMore) {
            footerView.setVisibility(GONE);
        }
    }

    /** 是否可以下拉刷新 */
    public void setIsEnabled(boolean enabled) {
        mSwipeLayout.setEnabled(enabled);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeLayout.setRefreshing(refreshing);
    }

    public void setLoadState(String state) {
        this.loadState = state;
        if (LOADING.equals(state)) {
            footerView.setText("加载中...");
            footerView.setVisibility(VISIBLE);
        } else if (LOAD_END.equals(state)) {
            footerView.setText("没有更多了");
            // The "no more" text shows only while loading more is enabled.
            footerView.setVisibility(canLoadMore ? VISIBLE : GONE);
        } else if (LOAD_ERROR.equals(state)) {
            footerView.setText("加载失败，上拉重试");
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    /** 每页的条数，用于 onPageChanged */
    private int pageSize = 20;
    private int lastPage;

    void onListScrolled(int dy) {
        if (loadMoreListener != null) {
            loadMoreListener.onScrolled(dy);
            RecyclerView.LayoutManager manager = mRecycler.getLayoutManager();
            // Page tracking works only with a LinearLayoutManager or a subclass; other managers
            // still get onScrolled but no page events.
            if (manager instanceof android.support.v7.widget.LinearLayoutManager) {
                int first = ((android.support.v7.widget.LinearLayoutManager) manager).findFirstVisibleItemPosition();
                // For example, first visible position 45 with pageSize 20 gives page 2, and the −1
                // of an empty list counts as page 0. lastPage starts at 0, so page 0 is never
                // reported at the start.
                int page = first < 0 ? 0 : first / pageSize;
                if (page != lastPage) {
                    lastPage = page;
                    loadMoreListener.onPageChanged(page);
                }
            }
        }
        // Only downward scrolls can trigger loading; a dy of 0, as RecyclerView reports after a
        // layout pass, does not.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    /**
     * 滑到最后一项时加载下一页：正在加载或已到底时不再触发。
     */
    void checkLoadMore() {
        // load_error is not on this list, so scrolling down again after a failure retries, as the
        // footer text asks.
        if (!canLoadMore || loadMoreListener == null || LOADING.equals(loadState) || LOAD_END.equals(loadState)) {
            return;
        }
        // canScrollVertically(1) is true while content remains below, so a load fires only at the
        // very bottom, and never during a pull refresh.
        if (mSwipeLayout.isRefreshing() || mRecycler.canScrollVertically(1)) {
            return;
        }
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        // An empty list never triggers loading, so the first page has to come from a refresh or
        // from the caller.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // The state switches to loading before the callback, so the scroll events that follow
        // cannot fire a second request.
        setLoadState(LOADING);
        loadMoreListener.onLoadMore();
    }

    /**
     * 列表事件，按需实现：onLoadMore 加载下一页，onScrolled 每次滚动，onPageChanged 第一个可见项换了一页。
     */
    public interface DOnLoadMoreListener {
        /**
         * Each callback is an empty default, so a caller overrides only those it needs.
         */
        default void onLoadMore() {
        }

        default void onScrolled(int dy) {
        }

        default void onPageChanged(int page) {
        }
    }

    static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        final DRecyclerView view;

        LoadMoreScrollListener(DRecyclerView view) {
            this.view = view;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            view.onListScrolled(dy);
        }
    }
}
