package com.solnovik.heartfelt.ui.hall;

/**
 * Posted 500 ms after the header shows the load result: ends the pull-to-refresh so the header
 * slides away.
 */
public class RefreshCompleteTask implements Runnable {
    final MakeFriendsActivity activity;

    RefreshCompleteTask(MakeFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.ptrRcvMakefriends != null) {
            activity.ptrRcvMakefriends.onRefreshComplete();
        }
    }
}
