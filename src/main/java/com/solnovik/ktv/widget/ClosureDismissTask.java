/*
 * Runnable that hides the owner's refresh spinner by calling setRefreshing(false) on its
 * recyclerView field, then sets the owner's refreshing flag to true.
 */
package com.solnovik.ktv.widget;

public class ClosureDismissTask implements Runnable {
    final ClosureListView owner;

    ClosureDismissTask(ClosureListView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recyclerView.setRefreshing(false);
        owner.refreshing = true;
    }
}
