/*
 * Loads the next page of search results when scrolling stops at the last loaded song.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.v7.widget.RecyclerView;

public class SearchResultScrollListener extends RecyclerView.OnScrollListener {
    final SearchResultFragment fragment;

    SearchResultScrollListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acts only when scrolling becomes idle. With page 1 of 3 and 20 songs loaded, a last
        // visible position of 19 bumps page to 2 before requesting it, so the next idle check
        // already sees 2.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int iCurVisable = fragment.layoutManager.findLastVisibleItemPosition();
            if (fragment.page < fragment.totalPage) {
                if (iCurVisable == fragment.songs.size() - 1) {
                    int page = ++fragment.page;
                    fragment.singRequest.reqSearchQuery(fragment.searchKey, page);
                }
            }
        }
    }
}
