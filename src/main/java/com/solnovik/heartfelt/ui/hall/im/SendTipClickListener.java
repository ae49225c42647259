/*
 * Handles the two buttons of the send-tip dialog. One opens the gift view, and the other reports a
 * popup_send action and then sends the held voice or image.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

import app.util.SharedPrefsHelper;

/**
 * Clicks in the send tip dialog; content and type are passed unchanged to sendVoiceOrImage.
 */
public class SendTipClickListener implements View.OnClickListener {
    final ImConversationFragment fragment;
    final String content;
    final int type;

    SendTipClickListener(ImConversationFragment imConversationFragment, String content, int type) {
        this.fragment = imConversationFragment;
        this.content = content;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_access_gift) {
            this.fragment.showGiftView();
        } else if (view.getId() == R.id.tv_send_gift) {
            // The report carries the dialog's checkbox state, the target id and the current
            // diamond balance as strings.
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "popup_send", "" + this.fragment.sendTipDialog.isChecked(), this.fragment.targetId, "" + this.fragment.diamondBalance, "", ""));
            if (this.fragment.sendVoiceOrImage(this.content, this.type)) {
                // The don't-show preference is saved only when sending returned true and the box
                // is checked.
                if (this.fragment.sendTipDialog.isChecked()) {
                    SharedPrefsHelper.putBoolean2(this.fragment.getActivity(), "first_boot", "sp_im_send_msg_dont_show", true);
                }
            }
        }
    }
}
