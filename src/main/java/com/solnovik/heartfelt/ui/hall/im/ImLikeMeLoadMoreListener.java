/*
 * Loads the next page of the like-me list when the refresh layout asks for more. It advances the
 * fragment's pageNum by one before requesting that page with the fragment's page size.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ImLikeMeLoadMoreListener implements OnLoadMoreListener {

    final ImLikeMeFragment likeMeFragment;
    ImLikeMeLoadMoreListener(ImLikeMeFragment likeMeFragment) {
        this.likeMeFragment = likeMeFragment;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        likeMeFragment.pageNum+=1;
        likeMeFragment.singRequest.reqImLikeMe(likeMeFragment.pageNum, likeMeFragment.pageSize);
    }
}
