/*
 * When the header's SVGA parse completes, puts the recommend list into its refreshing state, and
 * skips this while the fragment's refresh view is null.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import com.solnovik.ktv.widget.HeaderLayout;

import app.util.Logger;

public class RecommendAllSvgaCompleteListener implements HeaderLayout.ParseSVGAComplete {

    final RecommendAllFragment fragment;

    RecommendAllSvgaCompleteListener(RecommendAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        if (fragment.mRefreshRecycler != null) {
            Logger.log("xxxx", "RecommendAllFragment onComplete");
            fragment.mRefreshRecycler.setRefreshing();
        }
    }
}
