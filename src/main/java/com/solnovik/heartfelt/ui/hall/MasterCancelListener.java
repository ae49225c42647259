package com.solnovik.heartfelt.ui.hall;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;

/**
 * "确定" of the matchmaker-revoked notice: closes it and reloads the user's info, so the hall sees
 * the lost matchmaker status.
 */
public class MasterCancelListener implements DialogInterface.OnClickListener {
    final MainHomeActivity activity;

    MasterCancelListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.singRequest.reqHomeUserInfo(UserManager.getUid2(), "all");
    }
}
