package com.solnovik.heartfelt.ui.hall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solnovik.heartfelt.utils.ToastUtils;

/**
 * Paging trigger for HaveBeanSingedActivity: when a scroll stops with the last row in view and
 * more pages exist, the next page is requested; with none left a toast says so.
 */
public class SongListScrollListener extends RecyclerView.OnScrollListener {
    final HaveBeanSingedActivity activity;
    final LinearLayoutManager layoutManager;

    SongListScrollListener(HaveBeanSingedActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        int count = layoutManager.getItemCount();
        if (count == 0 || last < count - 1) {
            return;
        }
        if (activity.hasMore) {
            activity.request.reqUserChooseMusicList(activity.currentPage + 1, activity.pageSize);
        } else {
            ToastUtils.showLongToast(activity, "已加载全部");
        }
    }
}
