/*
 * Counts down, writing the remaining whole seconds to the dialog's countdown text. When it
 * finishes, it cancels through InvestPaymentHost and replies with code 4 for the dialog's target,
 * then closes the dialog.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.os.CountDownTimer;

import com.solnovik.heartfelt.logic.InvestPaymentHost;

public class SealCountdownTimer extends CountDownTimer {
    final CountdownDialog dialog;

    SealCountdownTimer(CountdownDialog countdownDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        dialog = countdownDialog;
    }

    @Override
    public void onFinish() {
        dialog.countdownText.setText("0 S");
        InvestPaymentHost.getInstance().cancel(dialog.targetId);
        InvestPaymentHost.getInstance().reply(dialog.targetId, dialog.targetInfo, 4);
        dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left shows "4 S".
        dialog.countdownText.setText(String.valueOf(millisUntilFinished / 1000L) + " S");
    }
}
