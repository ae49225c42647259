/*
 * Handles the voice volume slider and the ear-return switch in the sing screen's settings popup.
 * Each one goes to the separate ear monitor when that is enabled, or else to the recording
 * manager, and every change is reported.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.widget.MusicSettingPopup;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class EarVolumeListener implements MusicSettingPopup.OnPersionListener {


    final SingActivity activity;

    EarVolumeListener(SingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPersonChanged(int personVolume, int maxPersonVolume) {
        if (activity.recordManager != null) {
            // The slider ratio is used here, e.g. 3 of 10 gives a record volume of 0.3.
            activity.recordManager.setRecordVolume(((float) personVolume) / maxPersonVolume);
        }
        if (activity.earMonitor.isEnabled()) {
            // With the ear monitor enabled, its volume comes from earSettings, or 1 when those
            // settings are disabled.
            activity.earMonitor.setVolume(activity.earSettings.isEnabled() ? activity.earSettings.getVolume() : 1 );
        } else if (activity.recordManager != null) {
            // Without the ear monitor, this sets the record volume a second time, so the
            // earSettings volume (or 1) replaces the slider ratio set above.
            activity.recordManager.setRecordVolume(activity.earSettings.isEnabled() ? activity.earSettings.getVolume() : 1);
        }

        // The reported value is the earSettings volume, not the slider position.
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_EarVolume", activity.earSettings.getVolume() + "", "", "", "", ""));

    }

    @Override
    public void onSwitchToggled(boolean isChecked) {
        // The switch goes to activity.setEarBack when the ear monitor is enabled, otherwise
        // straight to the recorder; if no recorder exists, it is dropped.
        if (activity.earMonitor.isEnabled()) {
            //true,开启耳返
            activity.setEarBack(isChecked);
        } else {
            if (activity.recordManager != null) {
                activity.recordManager.setEarBack(isChecked);
            }
        }
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_EarReturn", isChecked ? "开" : "关", "", "", "", ""));
    }
}
