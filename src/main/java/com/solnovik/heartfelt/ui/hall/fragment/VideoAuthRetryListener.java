/*
 * Handles both buttons of the video-verification failure dialog with one listener, telling them
 * apart by the which argument.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.content.DialogInterface;

/**
 * 视频认证失败弹窗: "重新认证" 重新获取实名信息并开始视频认证，"关闭" 只关闭弹窗。
 */
public class VideoAuthRetryListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;

    VideoAuthRetryListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.reqAuthInfo();
        }
        // Dismissed for every button, so the dialog also closes after a retry.
        dialog.dismiss();
    }
}
