package com.solnovik.ktv.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.solnovik.heartfelt.utils.ToastUtils;

public class KtvRoomPasswordDialogListener implements DialogInterface.OnClickListener {

    final KtvRoomActivity activity;

    KtvRoomPasswordDialogListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String password = activity.loadingDialog.getInputText();
            // An empty entry keeps the dialog open with a toast. The password is stored on
            // roomParams before loginRoom is called.
            if (!TextUtils.isEmpty(password)) {
                activity.roomParams.password = password;
                activity.loginRoom();
                activity.loadingDialog.dismiss();
            } else {
                ToastUtils.showLongToast(activity, "密码不能为空");
            }
        } else {
            // Any button other than positive leaves the room screen.
            activity.finish();
        }
    }
}
