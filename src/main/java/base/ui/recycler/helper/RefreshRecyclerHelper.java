/*
 * Wires a PullToRefreshRecyclerView's inner RecyclerView to a VirtualLayoutManager and a
 * DelegateAdapter built on it, starting with the given adapter as the only section. The adapters
 * list is the same one handed to the DelegateAdapter, so callers edit it through getAdapters and
 * push it back with setAdapters. startRefresh and stopRefresh pass through to the pull-to-refresh
 * widget, showEmpty removes every section, and showNoMoreData only shows a toast.
 */
package base.ui.recycler.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;

import java.util.LinkedList;
import java.util.List;

import app.dialog.toast.ToastHelper;

/**
 * 下拉刷新列表的装配：给可刷新的 RecyclerView 配上 vlayout 的 VirtualLayoutManager 和
 * DelegateAdapter，初始分段为传入的 adapter，并提供开始/结束刷新、空列表和没有更多数据的处理。
 */
public class RefreshRecyclerHelper {
    private final PullToRefreshRecyclerView refreshView;
    private final RecyclerView recyclerView;
    private final Context context;
    private final DelegateAdapter delegateAdapter;
    /**
     * This LinkedList is handed to the DelegateAdapter through setAdapters; showEmpty clears it in
     * place.
     */
    private final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    public RefreshRecyclerHelper(PullToRefreshRecyclerView refreshView, Context context, DelegateAdapter.Adapter adapter) {
        this.refreshView = refreshView;
        this.context = context;
        this.recyclerView = refreshView.getRefreshableView();
        // The DelegateAdapter must be built on the same layout manager the RecyclerView uses, so
        // the manager is created and set first.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.delegateAdapter = new DelegateAdapter(layoutManager);
        // A null adapter leaves the list empty instead of adding a null section.
        if (adapter != null) {
            this.adapters.add(adapter);
        }
        this.delegateAdapter.setAdapters(this.adapters);
        this.recyclerView.setAdapter(this.delegateAdapter);
    }

    /** 当前的分段列表，改完后要再交给 getDelegateAdapter().setAdapters(...) */
    public List<DelegateAdapter.Adapter> getAdapters() {
        return this.adapters;
    }

    public DelegateAdapter getDelegateAdapter() {
        return this.delegateAdapter;
    }

    /** 负数按 0 处理 */
    public void scrollToPosition(int position) {
        // Clamps negative positions, so -3 scrolls to position 0.
        this.recyclerView.scrollToPosition(Math.max(0, position));
    }

    /** 像下拉一样开始刷新 */
    public void startRefresh() {
        this.refreshView.setRefreshing();
    }

    public void stopRefresh() {
        this.refreshView.onRefreshComplete();
    }

    /** 清空所有分段，列表显示为空 */
    public void showEmpty() {
        // Clears the list, hands it to the DelegateAdapter again, then notifies it, so the
        // RecyclerView redraws with no items.
        this.adapters.clear();
        this.delegateAdapter.setAdapters(this.adapters);
        this.delegateAdapter.notifyDataSetChanged();
    }

    /** 没有更多数据：保留现有列表，提示 text */
    public void showNoMoreData(String text) {
        ToastHelper.showToast(this.context, text);
    }
}
