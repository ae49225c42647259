/*
 * Builds a LyricsReader for one song and stores it in LyricsManager.readerCache under the song
 * hash, unless the owner already has a reader for that hash. It prefers a lyrics file in the
 * lyrics cache directory found by song name and otherwise downloads the lyrics through
 * SongHttpClient. Both readers take owner.position as their end time and are held through a
 * SoftReference. When done, it notifies the callback with the hash, or sends the hash as a search
 * keyword when there is no callback.
 */
package com.solnovik.heartfelt.logic;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.AudioActionSender;
import com.solnovik.heartfelt.entity.LrcInfo;
import com.solnovik.heartfelt.entity.TaskDispatcher;
import com.solnovik.heartfelt.entity.http.HttpReturnResult;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.SongHttpClient;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.utils.LyricsUtils;

import app.util.Logger;

import java.io.File;
import java.lang.ref.SoftReference;

public class LyricsLoadTask extends TaskDispatcher.Task{

    final LyricsManager owner;
    final String songName, hash;
    final String url;
    final boolean forceDownload;
    final LyricsManager.LoadLyricsCallBack callback;

    LyricsLoadTask(LyricsManager owner, String songName, String hash, String url, boolean forceDownload, LyricsManager.LoadLyricsCallBack callback) {
        this.owner = owner;
        this.songName = songName;
        this.hash = hash;
        this.url = url;
        this.forceDownload = forceDownload;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground() {

        // Looks up an existing local lyrics file by song name; a null or missing file sends the
        // task to the download branch.
        File file = LyricsUtils.getLrcFile(songName, PathUtils.getAvailableFilePath(LyricsManager.context, PathConstants.lyricsCacheDir, null));
        try {
            // Skips all work when a reader for this hash is already available, though
            // onPostExecute still reports the hash.
            if (owner.getReader(hash) == null) {
                if (file == null || !file.exists()) {
                    // The downloaded lyrics are loaded with songName + ".jhc" in the cache
                    // directory as their file name.
                    File cacheFile = new File(PathUtils.getAvailableFilePath(LyricsManager.context,PathConstants.lyricsCacheDir, songName + ".jhc"));
                    // forceDownload is handed to the HTTP client; a failed or empty result only
                    // logs an error and caches nothing.
                    HttpReturnResult httpReturnResult = SongHttpClient.getInstance().getLyrics(LyricsManager.context, url, hash, forceDownload);
                    if (httpReturnResult.isSuccess() && httpReturnResult.getResult() != null) {
                        LrcInfo lrcInfo = (LrcInfo) httpReturnResult.getResult();
                        LyricsReader reader = new LyricsReader();
                        reader.setHash(hash);
                        reader.setEndTime(owner.position);
                        reader.loadLrc(lrcInfo.getContent(), cacheFile, cacheFile.getName());
                        LyricsManager.readerCache.put(hash, new SoftReference<>(reader));
                    } else {
                        Logger.error("xie", "歌词下载失败");
                    }

                } else {
                    LyricsReader reader = new LyricsReader();
                    reader.setHash(hash);
                    reader.setEndTime(owner.position);
                    reader.loadLrc(file);
                    LyricsManager.readerCache.put(hash, new SoftReference<>(reader));
                }
            }
        } catch (Exception e) {
            // Deleting the local file after a failure means the next load for this song downloads
            // afresh instead of rereading a bad file.
            e.printStackTrace();
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);

        if (callback != null) {

            callback.onLyricsLoaded(hash);
        } else {

            AudioActionSender.sendSearchKeyword(hash);
        }
    }
}
