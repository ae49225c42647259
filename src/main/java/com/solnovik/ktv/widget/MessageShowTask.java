/*
 * Shows the next queued message on the IMTipsView and slides it in, then restarts a single
 * 5-second clearRunnable timer instead of stacking one timer per message.
 */
package com.solnovik.ktv.widget;

public class MessageShowTask implements Runnable {
    final IMTipsView view;

    MessageShowTask(IMTipsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setMessage(view.messageQueue.poll());
        view.animateSlide(true);
        view.handler.removeCallbacks(view.clearRunnable);
        view.handler.postDelayed(view.clearRunnable, 5000);
    }
}
