/*
 * Holds a MineFragment and, when the dialog reports its dismissal, calls that fragment's
 * dismissLoading, so the loading indicator ends together with the dialog.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import com.solnovik.heartfelt.widget.dialog.ActionCenterDialog;

/**
 * 选择头像的弹窗关闭时，关闭 changeHeadImg 打开的加载框。
 */
public class HeadImgDismissCallback implements ActionCenterDialog.DismissCallback {
    final MineFragment fragment;

    HeadImgDismissCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.dismissLoading();
    }
}
