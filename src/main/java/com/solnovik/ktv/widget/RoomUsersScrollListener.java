/*
 * Each time the scroll state changes, checks the first visible row. If the first user is a singer,
 * tells the users adapter to stop praise when row 0 has scrolled away and to start it when row 0
 * is showing.
 */
package com.solnovik.ktv.widget;

import android.support.v7.widget.RecyclerView;

public class RoomUsersScrollListener extends RecyclerView.OnScrollListener{
    final KTVRoomUsersView usersView;
     RoomUsersScrollListener(KTVRoomUsersView v){
         super();
         this.usersView = v;
     }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 第一个用户是演唱者时，通知适配器其条目是否滑出屏幕
        int firstVisibleItemPosition = usersView.layoutManager.findFirstVisibleItemPosition();
        // This runs on every state change, so the same adapter call can repeat; a negative
        // position matches neither branch.
        if(firstVisibleItemPosition > 0){
            if(usersView.users.get(0).isSinger){
                usersView.adapter.stopPraise();
            }
        }else if(firstVisibleItemPosition == 0){
            if(usersView.users.get(0).isSinger){
                usersView.adapter.startPraise();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }
}
