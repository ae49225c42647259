/*
 * Handles a button press in a dialog shown for an AuthHolder row. On the positive button it opens
 * the authentication edit screen, using the owning MainHistoryOpusAdapter's context and the
 * current user's phone. Other buttons do nothing.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.AuthInfoEditActivity;

public class AuthDialogClickListener implements DialogInterface.OnClickListener {

    final MainHistoryOpusAdapter.AuthHolder holder;

    AuthDialogClickListener(MainHistoryOpusAdapter.AuthHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AuthInfoEditActivity.start(((MainHistoryOpusAdapter) holder.getAdapter()).context, UserManager.getPhone());///跳转到认证页面
        }
    }

}
