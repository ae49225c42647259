/*
 * Singleton that downloads song accompaniments through a DownloadTaskManager and also serves as
 * that manager's DownloadListener. download first checks for the final file, skips songs already
 * queued, drops stale saved progress, and then queues a task. The listener callbacks keep
 * per-thread byte counts in DownloadThreadInfoDB, clear them on completion, and report each
 * outcome through AudioActionSender after setting the task status. download, cancel and stopAll
 * are synchronized on the instance.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;
import android.text.TextUtils;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.db.util.DownloadThreadInfoDB;
import com.solnovik.heartfelt.entity.AudioActionSender;
import com.solnovik.heartfelt.entity.DownloadListener;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.utils.PathUtils;

import app.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 伴奏下载：每首歌一个任务(taskId = 歌曲 hash)，先下到 temp 目录的 "hash.temp"，完成后存为
 * 音频缓存目录的 "hash.扩展名"。进度按 (taskId, downloadType) 存在 DOWNLOAD_THREAD_INFO 表里，
 * 下载中断(失败、取消)后再下载时从已下载处续传。
 * 事件：28 开始，29 进度，32 结束(状态 6 完成、5 失败、其他为取消)，任务放在 Bundle 的数据键下。
 */
public class DownloadManager2 implements DownloadListener {

    /** 歌曲下载的类型(也是进度表里的线程号) */
    public static final int DOWNLOAD_TYPE = 1;
    /**
     * Mutable static. Changing it alters the thread number given to later tasks and the progress
     * row that download clears.
     */
    public static int downloadType = DOWNLOAD_TYPE;
    /** 下载完成的伴奏所在目录 */
    public static String savePath;

    private static DownloadManager2 instance;
    private final Context context;
    private final DownloadTaskManager taskManager;

    private DownloadManager2(Context context) {
        // Keeps the application context when available, so the singleton does not retain an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Set only here, so savePath stays null until getInstance has run once.
        savePath = PathUtils.getAvailableFilePath(this.context, PathConstants.audioCacheDir, null);
        // This instance receives all of the task manager's callbacks.
        taskManager = new DownloadTaskManager(this.context, "song-download", this);
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /** 伴奏文件的最终路径 */
    public String getSongFilePath(SongInfo song) {
        // Named by hash and extension, so hash abc with extension mp3 gives abc.mp3 in the audio
        // cache directory. The existence of this file is what download treats as already
        // downloaded.
        return PathUtils.getAvailableFilePath(context, PathConstants.audioCacheDir, song.getHash() + "." + song.getFileExt());
    }

    private String getTempFilePath(String taskId) {
        // One temp file per task id, so a later attempt for the same song finds the same partial
        // file.
        return PathUtils.getAvailableFilePath(context, PathConstants.tempDir, taskId + ".temp");
    }

    public void addTask(SongInfo song, boolean notifyIfDone) {
        download(song, notifyIfDone);
    }

    public void startDownload(SongInfo song, boolean notifyIfDone) {
        download(song, notifyIfDone);
    }

    /**
     * 下载歌曲的伴奏。已下载过时不再下载，notifyIfDone 为 true 时仍发出"完成"事件(录歌页在等它)；
     * 正在下载时忽略。
     */
    public synchronized void download(SongInfo song, boolean notifyIfDone) {
        // Without a hash there is no task id or file name, so the song is ignored.
        if (song == null || TextUtils.isEmpty(song.getHash())) {
            return;
        }
        String taskId = song.getHash();
        String finalPath = getSongFilePath(song);
        if (new File(finalPath).exists()) {
            if (notifyIfDone) {
                DownloadTask done = buildTask(song, taskId, finalPath);
                // Status 6 marks completion, so whatever is waiting on this song sees it finish
                // without a new download.
                done.setStatus(6);
                AudioActionSender.sendDownloadCancel(done);
            }
            return;
        }
        // Duplicates are detected by task id, which is the song hash.
        if (isDownloading(taskId)) {
            return;
        }
        DownloadTask task = buildTask(song, taskId, finalPath);
        // 没有临时文件时之前记下的进度作废
        if (!new File(task.getTempFilePath()).exists()) {
            // Saved progress with no temp file behind it is deleted, so the next download starts
            // from byte 0.
            DownloadThreadInfoDB.delete(context, taskId, downloadType);
        }
        Logger.log("download", "add task " + taskId + " " + task.getUrl());
        taskManager.addTask(task);
    }

    private DownloadTask buildTask(SongInfo song, String taskId, String finalPath) {
        DownloadTask task = new DownloadTask();
        task.setId(taskId);
        task.setTaskId(taskId);
        task.setHash(song.getHash());
        task.setThreadNum(downloadType);
        task.setUrl(song.getDownloadUrl());
        String temp = getTempFilePath(taskId);
        task.setTempFilePath(temp);
        // The file path and the temp path are the same: bytes are written to the temp file, and
        // savePath records the final location.
        task.setFilePath(temp);
        task.setSavePath(finalPath);
        task.setSongInfo(song);
        return task;
    }

    public DownloadTask getTask(String taskId) {
        // Linear search over a copy of the task list. The first task with a matching id is
        // returned, or null if none matches.
        for (DownloadTask task : new ArrayList<>(taskManager.getTasks())) {
            if (task.getTaskId().equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    public DownloadTask getDownloadTask(String taskId) {
        return getTask(taskId);
    }

    /**
     * Like getDownloadTask, this is an alias of getTask with the same result.
     */
    public DownloadTask getDownloadInfo(String taskId) {
        return getTask(taskId);
    }

    public boolean isDownloading(String taskId) {
        return getTask(taskId) != null;
    }

    /** 取消正在下载的任务(已下载的部分留着续传) */
    public synchronized void cancel() {
        List<DownloadTask> tasks = taskManager.getTasks();
        if (!tasks.isEmpty()) {
            // Only the first task in the list is cancelled; any others keep running.
            cancelTask(tasks.get(0));
        }
    }

    /** 取消所有任务 */
    public synchronized void stopAll() {
        List<DownloadTask> tasks = new ArrayList<>(taskManager.getTasks());
        // Walks the copied list from the end and cancels every task. Each one gets an end event
        // through onTaskFinished.
        for (int i = tasks.size() - 1; i >= 0; i--) {
            cancelTask(tasks.get(i));
        }
    }

    private void cancelTask(DownloadTask task) {
        // A task that has no worker yet is only removed from the list.
        if (task.getDownloadTaskThreadManager() != null) {
            task.getDownloadTaskThreadManager().cancel();
        }
        taskManager.removeTask(task);
        // Reports the end here. onTaskFinished sets status 4 unless the task already ended with 6
        // or 5.
        onTaskFinished(task);
    }

    // ---- DownloadListener ----

    @Override
    public int getThreadDownloaded(DownloadTask task, int threadIndex) {
        // Returns the bytes saved for this task and thread, which the task manager uses as the
        // resume point.
        return DownloadThreadInfoDB.getDownloadedSize(context, task.getTaskId(), threadIndex);
    }

    @Override
    public void onTaskStarted(DownloadTask task) {
        AudioActionSender.sendDownloadStart(task);
    }

    /** 下载完成(总数达到文件大小) */
    @Override
    public void onTaskProgress(DownloadTask task, int byteTotal) {
        // Handles completion: clears the saved progress and the temp file, and sets status 6
        // before the end event.
        DownloadThreadInfoDB.delete(context, task.getTaskId(), task.getThreadNum());
        new File(task.getTempFilePath()).delete();
        task.setStatus(6);
        AudioActionSender.sendDownloadCancel(task);
    }

    @Override
    public void onTaskFailed(DownloadTask task, String failMessage) {
        Logger.log("download", "task failed " + task.getTaskId() + " " + failMessage);
        // 记下失败前已下载的字节数，下次从这里续传
        DownloadTaskWorker worker = task.getDownloadTaskThreadManager();
        int downloaded = worker == null ? 0 : worker.getDownloadedSize();
        // Progress is kept only when strictly between 0 and the file size. For example, 300 of
        // 1000 bytes is stored, while 0 or the full 1000 is not.
        if (downloaded > 0 && downloaded < task.getFileSize()) {
            DownloadThreadInfoDB.update(context, task.getTaskId(), task.getThreadNum(), 0, (int) task.getFileSize(), downloaded);
        }
        task.setStatus(5);
        AudioActionSender.sendDownloadCancel(task);
    }

    /** 任务被取消 */
    @Override
    public void onTaskFinished(DownloadTask task) {
        // Status 4 marks cancellation. A task that already completed (6) or failed (5) keeps its
        // status, so the end event reports the real outcome.
        if (task.getStatus() != 6 && task.getStatus() != 5) {
            task.setStatus(4);
        }
        AudioActionSender.sendDownloadCancel(task);
    }

    /** 进度(每 200ms)：记下已下载的字节数以便续传 */
    @Override
    public void onTaskCancelled(DownloadTask task, int downloaded) {
        // Runs on each progress tick. It saves the running byte count as the resume point, then
        // reports progress through sendDownloadPause.
        DownloadThreadInfoDB.update(context, task.getTaskId(), task.getThreadNum(), 0, (int) task.getFileSize(), downloaded);
        AudioActionSender.sendDownloadPause(task);
    }

    @Override
    public boolean isCancelled() {
        // Both flags are fixed at false. Cancellation happens in cancelTask through the task's
        // worker instead.
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void onThreadFinished(DownloadTask task, int threadIndex, int threadDownloadedSum) {
        // Writes the same row as onThreadProgress, so the last count a thread reports is the one
        // kept.
        DownloadThreadInfoDB.update(context, task.getTaskId(), threadIndex, 0, (int) task.getFileSize(), threadDownloadedSum);
    }

    @Override
    public void onThreadFailed(DownloadTask task, int threadIndex, String exception) {
        // Only logged. The saved progress and the failure event come from onTaskFailed.
        Logger.log("download", "thread failed " + task.getTaskId() + " " + exception);
    }

    @Override
    public void onThreadProgress(DownloadTask task, int threadIndex, int threadDownloadedSum) {
        DownloadThreadInfoDB.update(context, task.getTaskId(), threadIndex, 0, (int) task.getFileSize(), threadDownloadedSum);
    }
}
