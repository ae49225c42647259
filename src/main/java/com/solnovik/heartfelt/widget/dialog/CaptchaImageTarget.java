/*
 * Receives the Glide bitmap load that SwipeValidDialog starts and applies it to that dialog's
 * captcha view and drag bar. When the load fails, it shows a long toast and closes the dialog.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.ToastUtils;

public class CaptchaImageTarget extends SimpleTarget<Bitmap> {

    /**
     * Owning dialog; the target reads and changes the dialog's package-visible views directly.
     */
    final SwipeValidDialog dialog;

    CaptchaImageTarget(SwipeValidDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ToastUtils.showLongToast(dialog.getContext(), "获取验证图片失败");
        dialog.dismiss();
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        // The image is set before createCaptcha is called on the view. The bar is then re-enabled
        // and returned to progress 0, so each loaded image starts from the left, including after a
        // refresh.
        dialog.swipeCaptchaView.setImageBitmap(resource);
        dialog.swipeCaptchaView.createCaptcha();

        dialog.dragBar.setThumb(dialog.getContext().getResources().getDrawable(R.drawable.btn_verification_slide_success));
        dialog.dragBar.setThumbOffset(0);
        dialog.dragBar.setEnabled(true);
        dialog.dragBar.setProgress(0);
    }
}
