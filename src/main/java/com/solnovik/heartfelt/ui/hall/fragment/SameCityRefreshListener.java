/*
 * Turns pull-to-refresh gestures on the same-city list into recommendation requests. A pull down
 * restarts from offset 0; a pull up asks for the next page from the fragment's current offset,
 * with the same pageSize both times.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.util.Logger;

public class SameCityRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    final RecommendSameCityFragment fragment;

    SameCityRefreshListener(RecommendSameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // offset is not changed here; the request uses whatever value the fragment currently
        // holds.
        fragment.singRequest.reqHallSameCityRecommendList(fragment.offset, fragment.pageSize, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.offset = 0;
        Logger.info("xxxx","RecommendSameCityFragment onPullDownToRefresh");
        fragment.singRequest.reqHallSameCityRecommendList(fragment.offset, fragment.pageSize, 1);
    }

}
