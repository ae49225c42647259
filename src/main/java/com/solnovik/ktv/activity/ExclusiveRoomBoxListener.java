/*
 * Reopens the QiXiView box when it closes by giving it the activity's fragment manager again and
 * showing it. Administrators are skipped, so for them the box stays closed.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.widget.QiXiView;

public class ExclusiveRoomBoxListener implements QiXiView.BoxListener {
    final ExclusiveRoomActivity activity;

    ExclusiveRoomBoxListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoxClosed() {
        //重新挂载一下
        if(!UserManager.isAdministrator()) {
            activity.qixi_boxview.setFragmentManager(activity.getSupportFragmentManager());
            activity.qixi_boxview.show();
        }
    }
}
