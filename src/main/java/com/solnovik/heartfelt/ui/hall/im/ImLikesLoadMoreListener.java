/*
 * Requests the next likes page when the refresh layout asks for more. It marks the fragment as
 * loading, raises pageNum by one, then asks for that page at the fragment's page size.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ImLikesLoadMoreListener implements OnLoadMoreListener {


    final ImLikesFragment likesFragment;
    ImLikesLoadMoreListener(ImLikesFragment fragment) {
        this.likesFragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        likesFragment.loading = true;
        likesFragment.pageNum+=1;
        likesFragment.singRequest.reqImLikes(likesFragment.pageNum, likesFragment.pageSize);
    }
}
