package com.solnovik.heartfelt.ui.hall.fragment;

import app.util.Logger;

public class TabSelectRunnable implements Runnable {
    final TabSelectListener host;
    TabSelectRunnable(TabSelectListener host) {
        this.host = host;
    }
    /**
     * Reads host.fragment.currentTab when it runs, not when it is created, and passes it to
     * tabListener.
     */
    @Override
    public void run() {
        Logger.info("xxxx", "recommendFragment onTabSelect ");
        host.fragment.tabListener.onTabSelect(host.fragment.currentTab);
    }
}
