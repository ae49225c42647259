package com.solnovik.ktv.widget;

import android.os.CountDownTimer;

/**
 * 下一首的演唱倒计时：每次跳动更新提示的秒数，结束时关掉对话框并通知开始演唱。
 */
public class SingCountdownTimer extends CountDownTimer {
    final NextSongDialog dialog;

    SingCountdownTimer(NextSongDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up like the show() text: 4300 ms left shows "5S".
        if (dialog.tipText != null) {
            dialog.tipText.setText("请准备唱歌" + ((millisUntilFinished / 1000) + 1) + "S后开始");
        }
    }

    @Override
    public void onFinish() {
        // The dialog may already be closed by a button; the song still starts when the time is up.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog.listener != null) {
            dialog.listener.onSongSelected(dialog.songId);
        }
    }
}
