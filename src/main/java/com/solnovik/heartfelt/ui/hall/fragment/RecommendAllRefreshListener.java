/*
 * Handles pull gestures on the recommend list by asking the fragment's request object for
 * recommendations. Pull-up passes loadedCount as the offset, and pull-down first resets it to 0 so
 * the list starts again from the top. In both cases the third argument is 0 when cursor equals "0"
 * and 2 otherwise, and cursor must be non-null.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.util.Logger;

public class RecommendAllRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    final RecommendAllFragment fragment;

    RecommendAllRefreshListener(RecommendAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.request.reqHallRecommendList(fragment.loadedCount, fragment.pageSize, fragment.cursor.equals("0") ? 0 : 2, fragment.cursor);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.loadedCount = 0;
        Logger.log("xxxx", "RecommendAllFragment onPullDownToRefresh");
        fragment.request.reqHallRecommendList(fragment.loadedCount, fragment.pageSize, !fragment.cursor.equals("0") ? 2 : 0, fragment.cursor);
    }
}
