/*
 * Runnable that asks the fragment's singRequest for the user's "diamond" riches and adds one to
 * diamondRetryCount on each run.
 */
package com.solnovik.ktv.activity;

public class RichesRequestTask implements Runnable {
    final XQRoomFragment fragment;

    RichesRequestTask(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.singRequest.reqUserRiches("diamond");
        fragment.diamondRetryCount++;
    }
}
