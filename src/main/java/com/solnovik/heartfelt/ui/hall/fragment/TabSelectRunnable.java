package com.solnovik.heartfelt.ui.hall.fragment;

import app.util.Logger;

public class TabSelectRunnable implements Runnable {
    final TabSelectListener host;
    TabSelectRunnable(TabSelectListener host) {
        this.host = host;
    }
    /**
     * Refreshes the page of the tab that is current when it runs, not when it is created
     * (showLoading).
     */
    @Override
    public void run() {
        Logger.info("xxxx", "recommendFragment onTabSelect ");
        host.fragment.showLoading();
    }
}
