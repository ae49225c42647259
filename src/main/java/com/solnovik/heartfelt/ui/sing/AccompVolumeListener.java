/*
 * Applies the accompaniment volume chosen in the music settings popup to the sing screen's live
 * recording manager and reports each change.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.widget.MusicSettingPopup;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class AccompVolumeListener implements MusicSettingPopup.OnMusicListener {

    final SingActivity activity;

    AccompVolumeListener(SingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onMusicChanged(int musicVolume, int maxMusicVolume) {
        if (activity.recordManager != null) {
            // Example: 6 of a maximum 15 gives 0.4, which goes both to the recorder and, as the
            // text "0.4", into the report; nothing is reported while no recorder exists.
            float v = ((float) musicVolume) / maxMusicVolume;
            activity.recordManager.setMusicVolume(v);
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_AccoVolume", v + "", "", "", "", ""));
        }
    }
}
