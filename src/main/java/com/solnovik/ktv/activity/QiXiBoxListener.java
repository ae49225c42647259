package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.widget.QiXiView;

public class QiXiBoxListener implements QiXiView.BoxListener {
    final XQRoomFragment fragment;

    QiXiBoxListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBoxClosed() {
        //重新挂载一下
        // Administrators cannot buy boxes, so the box panel is opened only for other users. It
        // already holds the current balance, which every balance update pushes to it.
        if (!UserManager.isAdministrator()) {
            fragment.qixi_boxview.setFragmentManager(fragment.getChildFragmentManager());
            fragment.qixi_boxview.show();
        }
    }
}
