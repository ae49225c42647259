/*
 * Shows a failure toast in the upload view's context and then resets that view's upload button, in
 * that order.
 */
package com.solnovik.heartfelt.ui.guidepage;

import com.solnovik.heartfelt.utils.ToastUtils;

public class AvatarUploadFailTask implements Runnable {


    final GuideUploadHeaderView view;

    AvatarUploadFailTask(GuideUploadHeaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ToastUtils.showToast(view.getContext(), "上传失败，请上传真人正面照片");
        view.resetUploadButton();
    }
}
