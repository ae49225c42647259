/*
 * Prepares SingActivity for the current song. It reloads the lyrics only when the lyrics view
 * shows nothing or shows lyrics for a different hash, and it always restarts the song download.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.entity.TaskDispatcher;
import com.solnovik.heartfelt.logic.DownloadManager2;
import com.solnovik.heartfelt.logic.LyricsManager;
import com.zlm.hp.lyrics.LyricsReader;

public class LyricsLoadRunnable implements Runnable {
    final SingActivity activity;

    LyricsLoadRunnable(SingActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        LyricsReader borderLyricsReader = activity.manyLineLyricsView.getLyricsReader();
        // The lyrics are reloaded when there is no reader yet, or when the reader's hash does not
        // match songInfo's lyrics hash. Matching lyrics are kept and not fetched again.
        if (borderLyricsReader == null || !borderLyricsReader.getHash().equals(activity.songInfo.getLyricsHash())) {
            String lyricsPath = activity.songInfo.getLyricsPath();
            // Work and main handlers are wrapped in a TaskDispatcher, so the loader can split its
            // work between the two threads.
            LyricsManager.getInstance(activity.context).loadLyrics(lyricsPath, activity.songInfo.getLyricsUrl(),
                    activity.songInfo.getLyricsHash(), activity.playConfig.isLyricsEnabled(),
                    new TaskDispatcher(activity.mWorkHandler, activity.mMainHandler), null);
            activity.manyLineLyricsView.initLrcData();
            activity.manyLineLyricsView.setLrcStatus(1);
        }
        // Any earlier download is cancelled before the new one starts. This runs even when the
        // lyrics were already current.
        DownloadManager2.getInstance(activity.context).cancel();
        DownloadManager2.getInstance(activity.context).download(activity.songInfo, true);
    }
}
