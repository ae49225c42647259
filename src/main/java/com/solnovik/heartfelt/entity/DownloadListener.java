/*
 * Adds task-level events to the segment callbacks: start, progress, failure, success and cancel.
 * It also adds two state queries that report whether the whole task is cancelled or paused.
 */
package com.solnovik.heartfelt.entity;

public interface DownloadListener extends DownloadCallback
{
    /**
     * 开始下载
     */
    void onTaskStarted(DownloadTask task);
    
    /**
     *  下载进度改变了
     */
    void onTaskProgress(DownloadTask task, int byteTotal);
    
    /**
     *  下载失败
     */
    void onTaskFailed(DownloadTask task, String failMessage);

    /**
     * 下载成功
     */
    void onTaskFinished(DownloadTask task);

    /**
     * 下载取消
     */
    void onTaskCancelled(DownloadTask task,int type);

    boolean isCancelled();
    boolean isPaused();
}
