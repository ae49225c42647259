package com.solnovik.ktv.activity;

/**
 * Runs on the work handler for every headset plug broadcast. The earphone toggle of an open
 * accompaniment popup is refreshed on the UI thread, after the receiver has set ear return, so the
 * toggle shows whether an earphone is in.
 */
public class HeadsetPlugRunnable implements Runnable {
    final KtvRoomActivity.HeadsetReceiver receiver;

    HeadsetPlugRunnable(KtvRoomActivity.HeadsetReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        final KtvRoomActivity activity = receiver.activity;
        activity.runOnUiThread(() -> {
            if (activity.accompanyPopup != null && activity.accompanyPopup.isPanelShowing()) {
                activity.accompanyPopup.refreshControls();
            }
        });
    }
}
