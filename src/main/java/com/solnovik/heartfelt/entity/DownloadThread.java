/*
 * Downloads one byte span of a file over HTTP or HTTPS and writes it into a local file at the
 * span's own offsets. The constructor asks the callback how many bytes this segment already holds,
 * so run() resumes with a Range request from startOffset plus that count. run() copies the
 * response into a RandomAccessFile until the span is covered, cancel() clears running, or the
 * network drops. It then reports onThreadFailed or onThreadFinished by threadIndex. The watchdog
 * is started at the top of run() and is interrupted wherever running is cleared or finished is
 * set.
 */
package com.solnovik.heartfelt.entity;

import android.content.Context;

import app.util.Logger;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.SongHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class DownloadThread extends Thread {

    int threadIndex = -1;
    DownloadTask task;
    DownloadCallback listener; //线程回调监听器
    private int startOffset = 0; //开始点
    private int resumeOffset = 0; //断点续传需要的偏移量
    private int endOffset = 0; //结束点
    private Context context;
    private int downloadedBytes = 0; //本线程已下载的字节数
    private RandomAccessFile outputFile; //写文件
    private final int connectTimeout = 30000; //连接超时为30秒
    private final int readTimeout = 30000; //读超时为30秒
    private final int bufferSize = 8192; //每次最多读8KB
    private boolean resumable;
    private Thread watchdog; //下载线程的监视器
    private boolean throttled;
    /**
     * Volatile because cancel() clears it from another thread while run() checks it for every
     * chunk. Once it is false, run() stops copying and skips the finish report.
     */
    volatile boolean running = true;

    /**
     * Set just before onThreadFinished is called and never cleared afterwards.
     */
    boolean finished = false;

    /**
     * Example: startPos 1000, endPos 2000 and a stored count of 300 give resumeOffset 1300, so the
     * request asks for bytes=1300-2000. The listener is dereferenced here, so it cannot be null.
     */
    public DownloadThread(Context context, int threadIndex, int startPos, int endPos, DownloadTask task, DownloadCallback listener, boolean resumable, boolean throttled) {
        watchdog = new ProgressThread(this);
        this.context        = context;
        this.threadIndex    = threadIndex;
        this.startOffset    = startPos;
        this.endOffset      = endPos;
        this.task           = task;
        this.listener       = listener;
        this.resumable      = resumable;
        this.throttled      = throttled;
        downloadedBytes     = this.listener.getThreadDownloaded(this.task, this.threadIndex);
        resumeOffset        = this.startOffset + downloadedBytes;
    }

    @Override
    public void run() {
        watchdog.start();
        // A span that is already covered, where endOffset is not past resumeOffset, skips the
        // network entirely and falls through to the finish report.
        if (endOffset > resumeOffset) {
            InputStream input = null;
            try {
                String urlStr = ApiHost.resolve(task.getUrl());
                //判断是https还是http连接
                URL url = new URL(urlStr);
                input = openConnection(urlStr, url);

                int read;
                outputFile = new RandomAccessFile(task.getFilePath(), "rw");
                // Seeking to resumeOffset places the bytes at their absolute position in the file,
                // matching the start of the Range header.
                outputFile.seek(resumeOffset);
                byte[] buffer = new byte[bufferSize];
                while ((read = input.read(buffer)) > 0) {
                    // This check runs after a chunk is read but before it is written, so a chunk
                    // that arrives once the span is full, or after cancel(), is dropped.
                    if (startOffset + downloadedBytes >= endOffset || !running) {
                        //下载完成
                        break;
                    }else{

                        // Network state is checked for every chunk. If it is lost, the failure is
                        // reported with a no-network message and the copy stops.
                        if(NetworkUtils.isNetworkAvailable(context)){
                            outputFile.write(buffer, 0, read);
                            downloadedBytes += read;
                            // When throttled is false, each written chunk is followed by a 10 ms
                            // sleep.
                            if(!throttled){
                                Thread.sleep(10);
                            }

                        }else{
                            if(listener != null){
                                Logger.log("dev2222", "-------- //无网络--------------" + threadIndex);
                                running = false;
                                watchdog.interrupt();
                                listener.onThreadFailed(task, threadIndex,"无网络");
                            }
                            break;
                        }

                    }
                }
                // Reaching end of stream while still running but short of endOffset counts as a
                // failure, not as completion.
                if (running && startOffset + downloadedBytes < endOffset) {
                    if(listener != null){
                        running = false;
                        watchdog.interrupt();
                        listener.onThreadFailed(task, threadIndex,"网络异常");
                    }
                }
                input.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                if(listener != null){
                    Logger.log("dev2222", "-------- //无网络----33333----------" + threadIndex);
                    running = false;
                    watchdog.interrupt();
                    listener.onThreadFailed(task, threadIndex,"网络异常");
                }
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputFile != null) {
                    try {
                        outputFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached at endOffset, or at end of stream once the span is complete. Either way the
        // whole span, endOffset - startOffset, is reported as downloaded.
        if (running) {
            finished = true;
            watchdog.interrupt();
            //传递下载完的信息
            downloadedBytes = endOffset - startOffset;
            if (listener != null) {
                Logger.log("dev2222", "-------- //在允许下载的状态下，说明下载完成--------------" + threadIndex);
            }
            listener.onThreadFinished(task, threadIndex, getDownloadedBytes());
        }
    }

    /**
     * Both branches set the same timeouts, common setup and Range header. HTTP byte ranges include
     * both ends, so bytes=1300-2000 names offsets 1300 through 2000.
     */
    private InputStream openConnection(String urlStr, URL url) throws Exception {
        InputStream input;
        if(urlStr.startsWith("https://")){
            HttpsURLConnection connection = openHttpsConnection(url);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            SongHttpClient.setupConnection(connection);
            connection.setRequestProperty("Range", "bytes=" + resumeOffset + "-" + endOffset);
            input = connection.getInputStream();
        }else{
            HttpURLConnection connection = openHttpConnection(url);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            SongHttpClient.setupConnection(connection);
            connection.setRequestProperty("Range", "bytes=" + resumeOffset + "-" + endOffset);
            input = connection.getInputStream();
        }
        return input;
    }

    /**
     * 获得https连接
     */
    private HttpsURLConnection openHttpsConnection(URL url) throws Exception{
        HttpsURLConnection ucon = (HttpsURLConnection) url.openConnection();
        SongHttpClient.setupConnection(ucon);
        return ucon;
    }

    /**
     * Clamped to the span length because the last written chunk can push the count past endOffset.
     * For example, 1100 bytes counted in a 1000-byte span returns 1000.
     */
    public int getDownloadedBytes() {
        return Math.min(downloadedBytes, endOffset - startOffset);
    }

    /**
     * 获得http连接
     */
    private HttpURLConnection openHttpConnection(URL url) throws Exception{
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * May be called from another thread. run() sees the flag before writing its next chunk and
     * then does not report completion.
     */
    public void cancel() {
        running = false;
        watchdog.interrupt();
    }

}
