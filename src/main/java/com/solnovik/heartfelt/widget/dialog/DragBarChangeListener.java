/*
 * Drives the captcha view from the seek bar. A touch start sets the bar's max to the view's max
 * swipe value, and each progress change forwards the value. Releasing the thumb triggers
 * matchCaptcha, whose result comes back through CaptchaMatchListener.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.widget.SeekBar;

public class DragBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final SwipeValidDialog dialog;

    DragBarChangeListener(SwipeValidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.swipeCaptchaView.setCurrentSwipeValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dialog.dragBar.setMax(dialog.swipeCaptchaView.getMaxSwipeValue());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        dialog.swipeCaptchaView.matchCaptcha();
    }
}
