package com.solnovik.heartfelt.ui.hall.fragment;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class ReportActionRunnable implements Runnable {
    final TabSelectListener host;
    ReportActionRunnable(TabSelectListener host) {
        this.host = host;
    }
    /**
     * Refreshes the current (same-city) page first, then reports a "recommend_thesamecity" action with the current
     * user's name and city name.
     */
    @Override
    public void run() {
        host.fragment.showLoading();

        ReportActionBean actionBean = new ReportActionBean(UserManager.getUserName(), "recommend_thesamecity",
                UserManager.getUserInfo().cityName);

        RoomReportManager.getInstance().reportAction(actionBean);
    }
}
