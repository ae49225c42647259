/*
 * On pull-to-refresh, restarts the fragment's list at the first page by calling getSingleHoodList
 * for the room's shizhu user.
 */
package com.solnovik.ktv.fragment;

import com.solnovik.ktv.room.XiangQinRoomManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class DanshentuanRefreshListener implements OnRefreshListener {
    final  XQDanshentuanDialogFragment fragment;


    DanshentuanRefreshListener(XQDanshentuanDialogFragment xQDanshentuanDialogFragment) {
        this.fragment = xQDanshentuanDialogFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset must come before the request because the same field is then read as the page
        // to fetch; after page 4 this sends page 1.
        this.fragment.page=1;
        this.fragment.singRequest.getSingleHoodList(XiangQinRoomManager.getInstance().getShizhuUserId(),this.fragment.page,this.fragment.pageSize);
    }
}
