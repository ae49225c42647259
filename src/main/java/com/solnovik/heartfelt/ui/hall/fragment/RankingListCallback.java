package com.solnovik.heartfelt.ui.hall.fragment;

import android.webkit.ValueCallback;

import app.util.Logger;

/**
 * Result of a js call made by RoomRankingListFragment.callJs; the page answers nothing the app
 * uses, so the value is only logged.
 */
public class RankingListCallback implements ValueCallback<String> {
    final RoomRankingListFragment fragment;

    RankingListCallback(RoomRankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
        Logger.debug("RoomRankingListFragment", "calljs result=" + value);
    }
}
