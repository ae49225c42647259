/*
 * Runs when a popup on SingActivity is dismissed, closing the music-setting popup if there is one
 * and resuming singing.
 */
package com.solnovik.heartfelt.ui.sing;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SingActivity activity;

    PopupDismissListener(SingActivity a) {
        this.activity = a;
    }

    @Override
    public void onDismiss() {
        // The flag is flipped rather than set to false, so its value stays right only if each show
        // and dismiss toggles it exactly once.
        activity.popupShowing = !activity.popupShowing;
        if (activity.musicSettingPopup != null) {
            activity.musicSettingPopup.dismiss();
        }
        activity.resumeSing();
    }
}
