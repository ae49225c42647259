/*
 * Runnable closing the held guide dialog via dismissAllowingStateLoss, which tolerates being
 * called after state is saved.
 */
package com.solnovik.ktv.fragment;

public class DismissRunnable implements Runnable {
    final XQMicGuideDialogFragment fragment;

    DismissRunnable(XQMicGuideDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.dismissAllowingStateLoss();
    }
}
