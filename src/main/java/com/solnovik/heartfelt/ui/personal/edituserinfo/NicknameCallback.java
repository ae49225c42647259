/*
 * Applies a nickname entered in the dialog both to the pending user-info settings and to the list
 * row that displays it.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import com.solnovik.ktv.widget.NicknameDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NicknameCallback implements NicknameDialog.OnCallBackNameListener {
    final EditUserInfoActivity activity;

    NicknameCallback(EditUserInfoActivity editUserInfoActivity) {
        this.activity = editUserInfoActivity;
    }

    @Override
    public void onNameSet(String nick) {
        // The change is flagged even if the new nickname equals the old one.
        UserInfoSettings.getInstance().setNickNameChanged(true);
        try {
            // The stored value is URL-encoded, so a b becomes a+b; UTF-8 must be supported by
            // every Java platform, so the catch is not expected to run.
            UserInfoSettings.getInstance().setNickName(URLEncoder.encode(nick, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The row at position 2 gets the raw nickname, and setItem writes it back so the list
        // shows it.
        EditUserInfoAdapter.Model model = activity.adapter.getItem2(2);
        model.userInfo.nickName = nick;
        activity.adapter.setItem(2, model);
    }
}
