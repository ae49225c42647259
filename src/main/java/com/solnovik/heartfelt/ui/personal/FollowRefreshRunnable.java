/*
 * Ends FollowActivity's pull-to-refresh indicator by calling onRefreshComplete on its ptrView when
 * run.
 */
package com.solnovik.heartfelt.ui.personal;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FollowRefreshRunnable implements Runnable {
    final FollowActivity activity;
    FollowRefreshRunnable(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PullToRefreshBase pullToRefreshBase = activity.ptrView;
        // A null ptrView is skipped, so a late run does not throw.
        if(pullToRefreshBase !=null)
            pullToRefreshBase.onRefreshComplete();
    }
}
