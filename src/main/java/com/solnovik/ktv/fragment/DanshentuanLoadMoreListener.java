/*
 * When the refresh layout asks for more, calls the fragment's singRequest.getSingleHoodList for
 * the room's shizhu user with the next page number.
 */
package com.solnovik.ktv.fragment;

import com.solnovik.ktv.room.XiangQinRoomManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class DanshentuanLoadMoreListener implements OnLoadMoreListener {
    final  XQDanshentuanDialogFragment fragment;

    DanshentuanLoadMoreListener(XQDanshentuanDialogFragment xQDanshentuanDialogFragment) {
        this.fragment = xQDanshentuanDialogFragment;
    }

    /**
     * It requests page + 1 but leaves fragment.page unchanged; with page at 2 this asks for page 3
     * using the same pageSize.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.fragment.singRequest.getSingleHoodList(XiangQinRoomManager.getInstance().getShizhuUserId(),this.fragment.page+1,this.fragment.pageSize);
    }
}
