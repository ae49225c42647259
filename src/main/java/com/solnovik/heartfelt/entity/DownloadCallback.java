/*
 * Per-segment callbacks for a split download. Each segment thread reports progress, success or
 * failure by its index. It also asks for its saved byte count, which DownloadThread uses to pick
 * its resume offset.
 */
package com.solnovik.heartfelt.entity;

public interface DownloadCallback
{
    /** 
     * 线程下载完毕，进行回调
     */  
    void onThreadFinished(DownloadTask task,int threadIndex, int threadDownloadedSum);

    /**
     * 单独线程下载失败时调用的方法
     */
    void onThreadFailed(DownloadTask task,int threadIndex, String exception);

    /**
     * 发出分段下载进度值
     * @param threadDownloadedSum  单独线程已下载的数量
     */
    void onThreadProgress(DownloadTask task,int threadIndex, int threadDownloadedSum);
    
    /**
    * 获取已经下载好的数据
    */
    int getThreadDownloaded(DownloadTask task, int threadIndex);
}
