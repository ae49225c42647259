/*
 * Owns the pull-to-refresh list and paging shared by the hall room lists, leaving requests and
 * adapters to subclass hooks. onCreateView inflates the common layout, runs the four setup hooks
 * in order and wraps layoutAdapter in a RefreshRecyclerHelper when one was set; onViewCreated then
 * calls refresh to load page 1. Pulls go through RoomsRefreshListener to loadPage, and subclass
 * result handlers update page, currentPage or totalPage and call finishRefresh.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.ui.recycler.helper.RefreshRecyclerHelper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.recyclerview.BaseRecyclerAdapter;

import app.event.EventBusHelper;

/**
 * 大厅房间列表（相亲 / 专属 / 交友）的基类：下拉刷新的列表、顶部三个筛选按钮、分页。
 * 子类在 initView 里设置筛选按钮，在 initRecyclerView / setupRecyclerView / initAdapter 之一里
 * 装好 adapter（BaseRecyclerAdapter 放在 adapter，vlayout 分段放在 layoutAdapter），
 * 在 loadRooms / requestPage / loadData 之一里按页发请求；结果由子类的 @Subscribe 方法处理。
 */
public abstract class BaseRoomsFragment extends Fragment {

    protected PullToRefreshRecyclerView mRefreshRecyclerView;
    protected RecyclerView recyclerView;
    /** 筛选：全部 / 同城 / 与我有关 */
    ImageView all;
    ImageView sameCity;
    ImageView aboutSelf;

    protected BaseRecyclerAdapter adapter;
    /** vlayout 的分段 adapter，由 RefreshRecyclerHelper 装进列表 */
    protected DelegateAdapter.Adapter layoutAdapter;
    private RefreshRecyclerHelper refreshHelper;

    /** 请求对象，三个名字是同一个 SingRequest */
    protected SingRequest request;
    protected SingRequest presenter;
    protected SingRequest friendApi;

    /** 当前页（从 1 开始）和总页数，由子类在结果里更新 */
    protected int page = 1;
    protected int currentPage = 1;
    protected int totalPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new SingRequest();
        presenter = request;
        friendApi = request;
        // Registration lasts from onCreate to onDestroy, longer than the view, so results can
        // arrive while view fields are not yet set.
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rooms, container, false);
        all = rootView.findViewById(R.id.all);
        sameCity = rootView.findViewById(R.id.same_city);
        aboutSelf = rootView.findViewById(R.id.with_you);
        mRefreshRecyclerView = rootView.findViewById(R.id.refresh_recycler);
        recyclerView = mRefreshRecyclerView.getRefreshableView();
        // BOTH allows pull-down for page 1 and pull-up for the next page.
        mRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshRecyclerView.setOnRefreshListener(new RoomsRefreshListener());

        initView();
        initRecyclerView();
        setupRecyclerView();
        initAdapter();
        // Only built when a hook set layoutAdapter; lists using adapter alone skip it.
        if (layoutAdapter != null) {
            refreshHelper = new RefreshRecyclerHelper(mRefreshRecyclerView, getContext(), layoutAdapter);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    protected void initView() {
    }

    protected void initRecyclerView() {
    }

    protected void setupRecyclerView() {
    }

    protected void initAdapter() {
    }

    /** 请求第 page 页，子类覆盖三者之一 */
    protected void loadRooms(int page) {
    }

    protected void requestPage(int page) {
    }

    protected void loadData(int page) {
    }

    /**
     * Calls all three hooks in order; the base versions are empty, so the one a subclass overrides
     * sends the request.
     */
    private void loadPage(int page) {
        loadRooms(page);
        requestPage(page);
        loadData(page);
    }

    /**
     * 回到顶部并从第一页重新加载（大厅切页、选地区后调用）
     */
    public void refresh() {
        // Null before onCreateView, so a call from the hall that early does nothing.
        if (mRefreshRecyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        // With a refresh already showing, page 1 is requested directly instead of starting another
        // pull.
        if (mRefreshRecyclerView.isRefreshing()) {
            loadPage(1);
        } else {
            // 开始下拉刷新，刷新监听会请求第一页
            mRefreshRecyclerView.setRefreshing();
        }
    }

    /** 数据变了，刷新列表 */
    protected void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // With vlayout, both the segment adapter and the helper's DelegateAdapter are notified.
        if (layoutAdapter != null) {
            layoutAdapter.notifyDataSetChanged();
        }
        if (refreshHelper != null) {
            refreshHelper.getDelegateAdapter().notifyDataSetChanged();
        }
    }

    protected void notifyDataChanged() {
        refreshData();
    }

    /** 结束刷新状态并刷新列表 */
    protected void finishRefresh() {
        // Not null-checked, so this must only run after onCreateView.
        mRefreshRecyclerView.onRefreshComplete();
        refreshData();
    }

    private class RoomsRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadPage(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Takes the larger of page and currentPage, since subclasses may update either; e.g.
            // page 1, currentPage 3, totalPage 3 gives next 4, which is above totalPage, so the
            // spinner stops and the toast shows.
            int next = Math.max(page, currentPage) + 1;
            if (next > totalPage) {
                refreshView.onRefreshComplete();
                // getContext is null once detached, so the toast is skipped then.
                if (getContext() != null) {
                    ToastUtils.showToast(getContext(), "没有更多了");
                }
                return;
            }
            loadPage(next);
        }
    }
}
