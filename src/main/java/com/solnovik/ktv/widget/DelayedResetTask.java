/*
 * Runnable that sets the IMTipsView's canShow flag back to true, then calls enqueueMessage with
 * null rather than a message.
 */
package com.solnovik.ktv.widget;

public class DelayedResetTask implements Runnable {
    final IMTipsView view;

    DelayedResetTask(IMTipsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.canShow = true;
        view.enqueueMessage(null);
    }
}
