package com.solnovik.heartfelt.widget;

/**
 * One tick of the audio columns: each of the three bars gets a random top (its value times 4 stays
 * above 80% of the height), then a redraw is asked for.
 */
public class ColumnRunnable implements Runnable {
    final XQAudioColumnView view;

    ColumnRunnable(XQAudioColumnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int bound = Math.max(1, view.barHeightUnit);
        view.firstColumnTop = view.random.nextInt(bound);
        view.secondColumnTop = view.random.nextInt(bound);
        view.thirdColumnTop = view.random.nextInt(bound);
        view.handler.sendEmptyMessage(ColumnHandler.MSG_REDRAW);
    }
}
