package com.solnovik.ktv.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.solnovik.heartfelt.logic.UserManager;

/**
 * Pull-to-refresh of the side drawer's room list. Pulling down reloads page 0 (loadCount 0 makes
 * the result replace the list); pulling up asks for the next page, whose index is the number of
 * pages loaded so far. The gender argument is 0 when the user's sex is 1 and 1 otherwise, as in
 * RoomEndSidesView.
 */
public class SideRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    final XQRoomActivity activity;

    SideRefreshListener(XQRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.loadCount = 0;
        activity.singRequest.reqSides(0, UserManager.getUserInfo().sex == 1 ? 0 : 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.singRequest.reqSides(activity.loadCount, UserManager.getUserInfo().sex == 1 ? 0 : 1);
    }
}
