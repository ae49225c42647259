/*
 * On the red-bag tap, hides red_bag_rl, shows result_rl, and reports an open_red_envelope action
 * with the current user name and value 1 through RoomReportManager.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class RedBagOpenClickListener implements View.OnClickListener {
    final NewUserGuideView3 view;

    RedBagOpenClickListener(NewUserGuideView3 view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.red_bag_rl.setVisibility(View.GONE);
        view.result_rl.setVisibility(View.VISIBLE);
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                                                                          "open_red_envelope", "1"));
    }
}
