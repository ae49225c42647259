/*
 * Confirms unfollowing a user in FollowActivity. The negative button reports My_Unfollow, records
 * pendingOp 1002, sends the cancel-follow request and marks the row unfollowed before any reply
 * arrives.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;

import com.solnovik.heartfelt.bean.FollowList;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;

public class FollowUnfollowDialogListener implements DialogInterface.OnClickListener {
    final FollowActivity activity;
    final FollowList.Bean bean;
    final int position;
    FollowUnfollowDialogListener(FollowActivity activity, FollowList.Bean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button dismisses the dialog, but only the negative one changes any state.
        if(which==DialogInterface.BUTTON_NEGATIVE){
            activity.reporter.reportAction(new ReportActionBean(UserManager.getUserName(),"My_Unfollow", UserManager.getUid2()+"", ((bean.guagua_id)+"")));
            activity.pendingOp = 1002;
            activity.request.reqCancelFollow(bean.guagua_id);
            // For example, a row at position 3 gets followStatus -1, and only item 3 is redrawn.
            bean.followStatus=-1;
            activity.adapter.notifyItemChanged(position);
            dialog.dismiss();
        }else{
            dialog.dismiss();
        }
    }
}
