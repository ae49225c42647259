/*
 * Pages AllSingsOpusActivity's opus list by reading the activity's layout manager, list, paging
 * fields and request helper directly, and tells the user when everything has been loaded.
 */
package com.solnovik.heartfelt.ui.personal;

import android.support.v7.widget.RecyclerView;

import com.solnovik.heartfelt.utils.ToastUtils;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    LoadMoreScrollListener(AllSingsOpusActivity allSingsOpusActivity) {
        this.allSingsOpusActivity = allSingsOpusActivity;
    }

    final AllSingsOpusActivity allSingsOpusActivity;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A request goes out only when a drag begins. Example: with 20 items loaded, it fires
        // while the last visible position is 15 or higher.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            int lastVisiblePostition = allSingsOpusActivity.layoutManager.findLastVisibleItemPosition();

            if (allSingsOpusActivity.hasMore && lastVisiblePostition >= allSingsOpusActivity.opusList.size() - 5) {
                // Every qualifying drag asks for currentPage + 1; currentPage itself is not
                // advanced here.
                allSingsOpusActivity.singRequest.reqUserOpusList(allSingsOpusActivity.currentPage + 1, allSingsOpusActivity.pageSize, 1);
            }

        }

        // Shown only when scrolling has stopped, the list cannot move further down and hasMore is
        // false.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !allSingsOpusActivity.hasMore) {
            ToastUtils.showLongToast(allSingsOpusActivity,"已加载全部");
        }

    }
}
