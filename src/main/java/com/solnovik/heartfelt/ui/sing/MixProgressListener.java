/*
 * Forwards NsTask progress and completion to RecordingCompletedActivity. The last percent is kept
 * in activity.mixProgress and reset to 0 when mixing finishes.
 */
package com.solnovik.heartfelt.ui.sing;

import com.eldanex.sing.lib.audio.NsTask;

import app.util.Logger;

import java.util.Locale;

public class MixProgressListener implements NsTask.NsTaskListener {
    final RecordingCompletedActivity activity;

    MixProgressListener(RecordingCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNsProgress(float progress) {
        // Truncates to a whole percent, so 0.457 gives 45. Further fractions within the same
        // percent post nothing.
        int p = (int) (progress * 100);
        if (activity.mixProgress == p) {
            return;
        }

        // 合成线程上回调：界面交给主线程
        activity.mWorkHandler.post(() -> activity.loading_view.setProgress(String.format(Locale.getDefault(), "合成中...%d%%", p)));

        activity.mixProgress = p;
    }

    @Override
    public void onNsFinished() {
        activity.mixProgress = 0;
        Logger.log(RecordingCompletedActivity.TAG, "onNsFinished ");

        activity.mWorkHandler.post(activity.loading_view::hide);

        // Called on the callback thread itself, not posted to mWorkHandler.
        activity.onMixFinished();
    }
}
