/*
 * Ends HaveBeanSingedFragment's pull-to-refresh indicator by calling onRefreshComplete on its
 * ptrRcv view when run.
 */
package com.solnovik.heartfelt.ui.personal;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class HaveBeanRefreshRunnable implements Runnable {
    final HaveBeanSingedFragment fragment;
    HaveBeanRefreshRunnable(HaveBeanSingedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PullToRefreshBase pullToRefreshBase = fragment.ptrRcv;
        // ptrRcv is checked for null, so a late run does not throw.
        if(pullToRefreshBase !=null)
            pullToRefreshBase.onRefreshComplete();
    }
}
