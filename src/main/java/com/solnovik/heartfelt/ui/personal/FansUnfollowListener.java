/*
 * Confirms unfollowing a fan in FansActivity. The negative button records pendingOp, sends the
 * cancel-follow request, reports a My_Unfollow action and marks the row locally.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;

import com.solnovik.heartfelt.bean.FansList;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;

public class FansUnfollowListener implements DialogInterface.OnClickListener {
    final FansActivity activity;
    final FansList.Bean bean;
    final int position;
    FansUnfollowListener(FansActivity activity, FansList.Bean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button is the confirming one here, and every button reaches the dismiss at
        // the end.
        if(which==DialogInterface.BUTTON_NEGATIVE){
            // This is the same 1002 that FollowUnfollowDialogListener stores for its unfollow.
            activity.pendingOp = 1002;
            activity.request.reqCancelFollow(bean.guagua_id);
            activity.reporter.reportAction(new ReportActionBean(UserManager.getUserName(),"My_Unfollow", UserManager.getUid2()+"", ((bean.guagua_id)+"")));
            // followStatus -1 is set without waiting for a reply, and notifyItemChanged redraws
            // only the row at position.
            bean.followStatus=-1;
            activity.adapter.notifyItemChanged(position);
        }
        dialog.dismiss();
    }
}
