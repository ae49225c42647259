/*
 * Gives QQ share feedback as a long toast: success and error each show a message, while a cancel
 * shows nothing.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Result of a QQ share started from the home screen's pages.
 */
public class TencentListener implements IUiListener {
    final MainHomeActivity activity;

    TencentListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        ToastUtils.showLongToast(activity, "分享成功");
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showLongToast(activity, "分享失败");
    }

    /**
     * A cancelled share is silent, so the user gets no toast after backing out.
     */
    @Override
    public void onCancel() {
    }
}
