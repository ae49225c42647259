/*
 * Shows the activity's current encodeProgress on the loading view as a saving label. For example,
 * a value of 25 becomes "保存中...25%", because %% prints a literal percent sign.
 */
package com.solnovik.heartfelt.ui.sing;

import java.util.Locale;

public class SaveProgressRunnable implements Runnable {
    final RecordingEncodeListener callback;

    SaveProgressRunnable(RecordingEncodeListener a) {
        this.callback = a;
    }

    @Override
    public void run() {
        callback.activity.loading_view.setProgress(String.format(Locale.getDefault(), "保存中...%d%%", callback.activity.encodeProgress));
    }
}
