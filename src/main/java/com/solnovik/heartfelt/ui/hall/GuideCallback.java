package com.solnovik.heartfelt.ui.hall;

import com.solnovik.ktv.widget.NewUserGuideView;

/**
 * After the card guide is closed the home screen starts its speed-dating schedule, as when no
 * guide is shown.
 */
public class GuideCallback implements NewUserGuideView.OnCallback {
    final MainHomeActivity activity;

    GuideCallback(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.disconnectAllServices();
    }
}
