/*
 * After a successful upload, fills the song info with the new opus id, score and local file path.
 * It then opens the save-and-share screen through a PendingIntent and finishes the
 * recording-completed screen with result 100.
 */
package com.solnovik.heartfelt.ui.sing;

import android.app.PendingIntent;
import android.content.Intent;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.logic.LyricsManager;
import com.solnovik.heartfelt.utils.PathUtils;

public class SaveShareRunnable implements Runnable {

    final SaveUploadCallback owner;
    final long opusId;

    SaveShareRunnable(SaveUploadCallback owner,long opusId){
        this.owner = owner;
        this.opusId = opusId;
    }
    @Override
    public void run() {
        try {
            Intent intent = new Intent(owner.activity, SaveShareActivity.class);
            // The file path and the download URL are both set to the same cache path named by opus
            // id, e.g. id 42 gives "42.m4a"; the id also becomes the hash.
            owner.activity.songInfo.setType(2);
            owner.activity.songInfo.setFilePath(PathUtils.getAvailableFilePath(owner.activity, PathConstants.recorderCacheDir, opusId + ".m4a"));
            owner.activity.songInfo.setOpusId(opusId);
            owner.activity.songInfo.setScore(owner.activity.score);
            owner.activity.songInfo.setDownloadUrl(PathUtils.getAvailableFilePath(owner.activity, PathConstants.recorderCacheDir, opusId + ".m4a"));

            owner.activity.songInfo.setHash(opusId + "");
            intent.putExtra("song_info", owner.activity.songInfo);
            intent.putExtra("ops_id", opusId + "");
            intent.putExtra("from", owner.activity.fromPage);
            // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of a matching pending
            // intent, so this launch carries the current song info.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pi = PendingIntent.getActivity(owner.activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pi.send();
        } catch (PendingIntent.CanceledException e1) {
            e1.printStackTrace();
        }
        // This runs even when the PendingIntent was cancelled, so the screen closes either way.
        owner.activity.setResult(100);
        LyricsManager.getInstance(owner.activity).clear();
        owner.activity.finish();
    }
}
