/*
 * Continues a sing request from KtvHallAdapter once PermissionManager reports the permissions
 * granted. It starts the sing activity for the prepared SongInfo through CommonUtils and then
 * reports a "Record_sing" action whose fifth field is "true" when the Mal download URL is
 * non-empty, else "false".
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.text.TextUtils;

import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

/**
 * Listener for permission request
 */

public class SongRequestPermissionListener implements PermissionManager.PermissionListener {

    /**
     * Read only for its context, which starts the sing activity.
     */
    final KtvHallAdapter adapter;
    final SongInfo songInfo;

    SongRequestPermissionListener(KtvHallAdapter adapter, SongInfo songInfo) {
        this.adapter = adapter;
        this.songInfo = songInfo;
    }

    @Override
    public void onPermissionGranted() {
        CommonUtils.startSingActivity(adapter.context, songInfo, "已点歌曲");
        // Reported after the activity is started; a song with an rtFileId yields "true".
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                "Record_sing",songInfo.getSongName(),songInfo.getSingerName(),
                ""+!TextUtils.isEmpty(songInfo.getMalDownloadUrl()),"已点歌曲",""));
    }
}
