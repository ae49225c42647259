package com.solnovik.heartfelt.ui.hall;

import com.solnovik.ktv.widget.NewUserGuideFristView;

/**
 * After the full-screen guide is left, by entering the guest's room or by closing it, the home
 * screen starts its speed-dating schedule, as it does when no guide is shown.
 */
public class GuideListener implements NewUserGuideFristView.OnGuideListener {
    final MainHomeActivity activity;

    GuideListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterRoom() {
        activity.disconnectAllServices();
    }

    @Override
    public void onClose() {
        activity.disconnectAllServices();
    }
}
