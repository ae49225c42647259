/*
 * Reloads the like-me list from the start on pull to refresh. It resets the fragment's pageNum to
 * 1, so a later load more asks for page 2, then requests page 1.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ImLikeMeRefreshListener implements OnRefreshListener {

    final ImLikeMeFragment likeMeFragment;
    ImLikeMeRefreshListener(ImLikeMeFragment likeMeFragment) {
        this.likeMeFragment = likeMeFragment;
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        likeMeFragment.pageNum = 1;
        likeMeFragment.singRequest.reqImLikeMe(likeMeFragment.pageNum, likeMeFragment.pageSize);
    }
}
