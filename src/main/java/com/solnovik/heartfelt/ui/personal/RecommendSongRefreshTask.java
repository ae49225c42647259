/*
 * Ends the refresh state of the fragment's pull-to-refresh view when run.
 */
package com.solnovik.heartfelt.ui.personal;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class RecommendSongRefreshTask implements Runnable {
    final RecommendSongFragment fragment;

    RecommendSongRefreshTask(RecommendSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PullToRefreshBase ptrRcv = fragment.ptrRcv;
        // Does nothing if the fragment's view field is null by the time this runs.
        if (ptrRcv != null) {
            ptrRcv.onRefreshComplete();
        }
    }
}
