package com.solnovik.ktv.widget;

/**
 * Runs 1500 ms after a pull to refresh: ends the refresh indicator and allows the next pull.
 */
public class UnclosureListDelayedTask implements Runnable {
    final UnclosureUserListView view;

    UnclosureListDelayedTask(UnclosureUserListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.recyclerView.setRefreshing(false);
        view.refreshEnabled = true;
    }
}
