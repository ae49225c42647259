/*
 * Handles the lyrics-loaded callback for the KTV room. It fetches the reader from the
 * LyricsManager singleton and attaches it to both the many-line and single-line lyric views, then
 * resumes playback if needed and hands line info to the scorer. If no reader is found, it only
 * shows a failure toast.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.LyricsManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.zlm.hp.lyrics.LyricsReader;

public class KtvRoomLyricsCallback implements LyricsManager.LoadLyricsCallBack {
    final KtvRoomActivity activity;
    final long userId;

    /**
     * userId is the key later used to fetch the reader.
     */
    KtvRoomLyricsCallback(KtvRoomActivity ktvRoomActivity, long userId) {
        this.activity = ktvRoomActivity;
        this.userId = userId;
    }

    @Override
    public void onLyricsLoaded(String musicId) {
        // The key is the userId as text, for example 7 becomes "7", and musicId is ignored.
        LyricsReader reader = LyricsManager.getInstance(this.activity).getReader(this.userId + "");
        if (reader != null) {
            this.activity.manyLineLyricsView.setLyricsReader(reader);
            this.activity.singleLineLyricsView.setLyricsReader(reader);
            // Playback restarts only when the many-line view has status 4 and its player status is
            // not 1. Both views then start from the activity's playProgress, so they stay aligned.
            if (this.activity.manyLineLyricsView.getLrcStatus() == 4 && this.activity.manyLineLyricsView.getLrcPlayerStatus() != 1) {
                this.activity.manyLineLyricsView.play(this.activity.playProgress);
                this.activity.singleLineLyricsView.play(this.activity.playProgress);
            }
            // The scorer is optional, and lyrics still display without it.
            if (this.activity.pitchScorer != null) {
                this.activity.pitchScorer.setLyricsInfo(reader.getLrcLineInfos());
            }
            return;
        }
        // Reached only when the reader is null, and no view is changed.
        ToastUtils.showLongToast(this.activity, "歌词下载失败");
    }
}
