/*
 * Callback run after a permission request made for a HotMusicAdapter song is granted. It first
 * sends a sing action report naming the current user and the song, then opens the singing screen
 * for that song with the same source label.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.text.TextUtils;

import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.heartfelt.utils.PermissionManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class ReportPermissionListener implements PermissionManager.PermissionListener {

    final HotMusicAdapter adapter;
    final SongInfo song;

    ReportPermissionListener(HotMusicAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onPermissionGranted() {
        // The fifth field is the text true or false, true only when the song has a non-empty
        // create time; a null or empty create time gives false.
        RoomReportManager.getInstance().reportAction(new ReportActionBean(
                UserManager.getUserName(),
                "Record_sing",
                song.getSongName(),
                song.getSingerName(),
                "" + !TextUtils.isEmpty(song.getCreateTime()),
                "热门推荐", ""
        ));
        // The screen starts only after the report call, and it uses the adapter's context.
        CommonUtils.startSingActivity(adapter.context, song, "热门推荐");
    }
}
