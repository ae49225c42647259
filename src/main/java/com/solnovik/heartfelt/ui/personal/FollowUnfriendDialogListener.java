/*
 * Confirms unfriending in FollowActivity. The negative button marks the row unfollowed and redraws
 * it first, then sends the same cancel-follow request as an unfollow and reports My_Unfriend.
 */
package com.solnovik.heartfelt.ui.personal;

import android.content.DialogInterface;

import com.solnovik.heartfelt.bean.FollowList;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;

public class FollowUnfriendDialogListener implements DialogInterface.OnClickListener {
    final FollowActivity activity;
    final FollowList.Bean bean;
    final int position;
    FollowUnfriendDialogListener(FollowActivity activity, FollowList.Bean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if(which==DialogInterface.BUTTON_NEGATIVE){
            bean.followStatus=-1;
            // The request sent is the same as for an unfollow, so pendingOp 1001 in place of 1002
            // is what separates the two actions.
            activity.pendingOp = 1001;
            // The row is redrawn before the request goes out, so the list shows the change without
            // waiting on it.
            activity.adapter.notifyItemChanged(position);
            activity.request.reqCancelFollow(bean.guagua_id);
            activity.reporter.reportAction(new ReportActionBean(UserManager.getUserName(),"My_Unfriend", UserManager.getUid2()+"", ((bean.guagua_id)+"")));
            dialog.dismiss();
        }else{
            dialog.dismiss();
        }
    }
}
