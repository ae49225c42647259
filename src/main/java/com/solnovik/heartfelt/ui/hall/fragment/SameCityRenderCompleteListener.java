/*
 * When the header's SVGA animation finishes parsing, puts the same-city list into its refreshing
 * state; if the refresh view does not exist yet, nothing happens.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import com.solnovik.ktv.widget.HeaderLayout;

import app.util.Logger;

public class SameCityRenderCompleteListener implements HeaderLayout.ParseSVGAComplete {
    final RecommendSameCityFragment fragment;

    SameCityRenderCompleteListener(RecommendSameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        if (fragment.mRefreshRecycler != null) {
            Logger.info("xxxx", "RecommendSameCityFragment onComplete");
            fragment.mRefreshRecycler.setRefreshing();
        }
    }
}
