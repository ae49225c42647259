/*
 * Gives the four bars of an AudioColumnView new random heights, then posts message 4660 to the
 * view's animHandler.
 */
package com.solnovik.ktv.widget;

public class AudioColumnRandomizer implements Runnable {

    private final AudioColumnView view;

    AudioColumnRandomizer(AudioColumnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Each height lies in [0, unitHeight); nextInt throws if unitHeight is not positive.
        this.view.bar1Height = this.view.random.nextInt(this.view.unitHeight);
        this.view.bar2Height = this.view.random.nextInt(this.view.unitHeight);
        this.view.bar3Height = this.view.random.nextInt(this.view.unitHeight);
        this.view.bar4Height = this.view.random.nextInt(this.view.unitHeight);

        this.view.animHandler.sendEmptyMessage(4660);
    }
}
