/*
 * Runnable that ends the pull-to-refresh animation on SongLikeUserListActivity's list.
 */
package com.solnovik.heartfelt.ui.sing;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class RefreshListTask implements Runnable {
    final SongLikeUserListActivity activity;

    RefreshListTask(SongLikeUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read when the task runs, not when it is created; a null view skips the call.
        PullToRefreshBase ptrRcvMakefriends = activity.ptrRcvMakefriends;
        if (ptrRcvMakefriends != null)
            ptrRcvMakefriends.onRefreshComplete();
    }
}
