/*
 * Reacts to the outcome of a drag on the captcha view. A failed match resets the captcha and the
 * drag bar for another try. A success locks the bar, notifies the dialog's optional swipe listener
 * and closes the dialog. A reset puts back the normal thumb image.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.content.Context;
import android.widget.Toast;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.widget.SwipeCaptchaView;

public class CaptchaMatchListener implements SwipeCaptchaView.OnCaptchaMatchCallback {

    final SwipeValidDialog dialog;
    final Context context;

    CaptchaMatchListener(SwipeValidDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onMatchFailed(SwipeCaptchaView captchaView) {

        Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show();

        // Progress returns to 0 together with resetCaptcha, so the bar and the captcha view begin
        // the next attempt from the same state.
        captchaView.resetCaptcha();
        dialog.dragBar.setProgress(0);
    }

    @Override
    public void onMatchSucceeded(SwipeCaptchaView captchaView) {
        Toast.makeText(context, "验证成功", Toast.LENGTH_SHORT).show();

        dialog.dragBar.setThumb(dialog.getContext().getResources().getDrawable(R.drawable.btn_verification_slide_success));
        dialog.dragBar.setThumbOffset(0);
        dialog.dragBar.setProgress(0);
        // Disabling the bar stops further drags in the moment between success and dismissal.
        dialog.dragBar.setEnabled(false);

        // The listener is optional; the dialog still closes when none was set.
        if (dialog.swipeListener != null) {
            dialog.swipeListener.onSwipeSuccess();
        }
        dialog.dismiss();
    }

    @Override
    public void onSwipeReset(SwipeCaptchaView captchaView) {

        dialog.dragBar.setThumb(dialog.getContext().getResources().getDrawable(R.drawable.btn_verification_slide_normal));
    }
}
