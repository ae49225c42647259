/*
 * Runs one countdown tick on an XqRedBagView and reposts itself every second on the view's handler
 * until the count ends.
 */
package com.solnovik.heartfelt.widget;

public class CountdownTask implements Runnable {

    final XqRedBagView view;

    CountdownTask(XqRedBagView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setText(--view.countdownSeconds + "s");
        // The tick stops when seconds reach zero or the view's countingDown flag is cleared;
        // otherwise it reschedules itself.
        if (view.countdownSeconds <= 0 || !view.countingDown.get()) {
            view.state = 2;
            view.setText("开");
            view.setTextSize(16);
        } else {
            view.handler.postDelayed(this, 1000);
        }
    }
}
