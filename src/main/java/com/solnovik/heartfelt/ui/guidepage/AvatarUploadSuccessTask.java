/*
 * Shows a toast confirming the avatar was set, then closes the upload view through its dismiss
 * action when one is set.
 */
package com.solnovik.heartfelt.ui.guidepage;

import com.solnovik.heartfelt.utils.ToastUtils;

public class AvatarUploadSuccessTask implements Runnable {


    final GuideUploadHeaderView view;

    AvatarUploadSuccessTask(GuideUploadHeaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ToastUtils.showToast(view.getContext(), "头像设置成功");
        // The dismiss action is optional, so a view without one only shows the toast and stays
        // open.
        if (view.dismissAction != null){
            view.dismissAction.dismiss();
        }
    }
}
