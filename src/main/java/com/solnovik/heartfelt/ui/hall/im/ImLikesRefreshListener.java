/*
 * Reloads the likes list from the start on pull to refresh. It sets the fragment's pageNum back to
 * 1 and marks it loading, then requests page 1 at the fragment's page size.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ImLikesRefreshListener implements OnRefreshListener {

    final ImLikesFragment likesFragment;

    ImLikesRefreshListener(ImLikesFragment likesFragment) {
        this.likesFragment = likesFragment;
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        likesFragment.pageNum = 1;
        likesFragment.loading = true;
        likesFragment.singRequest.reqImLikes(likesFragment.pageNum, likesFragment.pageSize);
    }
}
