/*
 * Ends the pull-to-refresh state on FansActivity's list view, and skips this when that view is
 * null.
 */
package com.solnovik.heartfelt.ui.personal;

public class FansRefreshRunnable implements Runnable {
	final FansActivity activity;

	FansRefreshRunnable(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.ptrView != null) {
			activity.ptrView.onRefreshComplete();
		}
	}
}
