package com.solnovik.heartfelt.ui.hall.fragment;

import android.content.DialogInterface;

import com.solnovik.heartfelt.ui.personal.edituserinfo.EditUserInfoActivity;

/**
 * "去设置" of the set-an-avatar prompt: opens the profile editor where the avatar is set.
 */
public class EditInfoDialogListener implements DialogInterface.OnClickListener {
    final HallFragment fragment;

    EditInfoDialogListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.getContext() != null) {
            EditUserInfoActivity.launch(fragment.getContext(), 0);
        }
    }
}
