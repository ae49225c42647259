package com.solnovik.heartfelt.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 一键登录页上“其他方式登录”的点击：关掉一键登录页，回到下面的登录页选其他方式。
 * The SDK calls onClick with its auth page as the context.
 */
class LoginDialogCallback {

    public void onClick(Context context, View view) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
