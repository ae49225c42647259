/*
 * Runs one download on the calling thread and blocks until it ends. It first looks up the file
 * size over HTTP when the task has none, then builds a single DownloadThread over the range from 0
 * to that size and waits on lock. The worker shares state with cancel() and with the callbacks it
 * is passed into: the volatile finished and cancelled flags, and the threads array. run() checks
 * cancelled when it starts, again before publishing the thread, and in its wait loop. The loop
 * exits only when one flag is true or the waiting thread is interrupted.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;
import android.os.Handler;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.entity.DownloadListener;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.entity.DownloadThread;
import com.solnovik.heartfelt.utils.SongHttpClient;

import app.util.Logger;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 执行一个下载任务：在 DownloadTaskManager 的工作线程上运行，先取文件大小(任务没有时)，再用一个
 * DownloadThread(线程号为任务的 threadNum)从已下载处续传到临时文件，等它完成、失败或被取消。
 * 进度由 ProgressMonitorThread 每 200ms 报一次，完成与失败由 ThreadProgressCallback 报告。
 * 同一时刻工作线程只跑一个任务。
 */
public class DownloadTaskWorker implements Runnable {

    final Context context;
    final Handler handler;
    final DownloadTask task;
    final DownloadListener callback;
    /**
     * run() waits on this monitor. Any code that sets finished or cancelled must notifyAll on it
     * to wake run().
     */
    final Object lock = new Object();
    /**
     * Set when the size lookup fails and by cancel(). The wait loop and the final log read it
     * without the monitor, hence volatile.
     */
    volatile boolean finished;
    ProgressMonitorThread monitorThread;
    private volatile boolean cancelled;
    /**
     * Starts as an empty array so getDownloadedSize() and cancel() can iterate it before run() has
     * created the download thread.
     */
    private DownloadThread[] threads = new DownloadThread[0];

    public DownloadTaskWorker(Context context, Handler handler, DownloadTask task, DownloadListener callback) {
        this.context = context;
        this.handler = handler;
        this.task = task;
        this.callback = callback;
        // Created up front but started only in run(), after the download thread has been
        // published.
        this.monitorThread = new ProgressMonitorThread(this);
    }

    @Override
    public void run() {
        // A cancel that arrives before the worker runs ends it silently, with no failure report.
        if (cancelled) {
            return;
        }
        // A task that already records a positive size skips the network lookup.
        if (task.getFileSize() <= 0) {
            long size = fetchFileSize(task.getUrl());
            if (size <= 0) {
                // A size of zero or less is treated as a network failure. The worker ends here
                // without starting any thread, and a null callback is allowed.
                finished = true;
                if (callback != null) {
                    callback.onTaskFailed(task, "网络异常");
                }
                return;
            }
            task.setFileSize(size);
        }
        File temp = new File(task.getFilePath());
        File dir = temp.getParentFile();
        // Creates the missing parent directories so the DownloadThread can write the temp file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        DownloadThread thread = new DownloadThread(context, task.getThreadNum(), 0, (int) task.getFileSize(), task,
                new ThreadProgressCallback(this), true, true);
        // The check and the publish share the monitor that cancel() uses. A cancel that runs first
        // is seen here and nothing starts. A cancel that runs later finds the new thread in the
        // array and stops it.
        synchronized (this) {
            if (cancelled) {
                return;
            }
            threads = new DownloadThread[]{thread};
        }
        monitorThread.start();
        thread.start();
        synchronized (lock) {
            // Looping on the flags makes a wakeup without a state change go back to waiting.
            while (!finished && !cancelled) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt stops the download thread, restores the interrupt flag for the
                    // caller, and leaves the loop without setting finished.
                    thread.cancel();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        Logger.log("download", "worker done " + task.getTaskId() + " finished=" + finished + " cancelled=" + cancelled);
    }

    /**
     * 文件大小：先用 HEAD 的 Content-Length；服务器不支持 HEAD 时用 GET "Range: bytes=0-0" 的
     * Content-Range 总长(或整个响应的 Content-Length)。取不到时为 -1。
     */
    static long fetchFileSize(String rawUrl) {
        // HEAD comes first. Any non-positive result falls through to the ranged GET, for example
        // -1 from a 405 or from a missing Content-Length.
        long size = requestSize(rawUrl, true);
        return size > 0 ? size : requestSize(rawUrl, false);
    }

    private static long requestSize(String rawUrl, boolean head) {
        HttpURLConnection connection = null;
        try {
            String urlStr = ApiHost.resolve(rawUrl);
            URL url = new URL(urlStr);
            // The scheme check is made on the URL after ApiHost.resolve, not on rawUrl.
            connection = urlStr.startsWith("https://") ? (HttpsURLConnection) url.openConnection() : (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            SongHttpClient.setupConnection(connection);
            if (head) {
                connection.setRequestMethod("HEAD");
            } else {
                connection.setRequestProperty("Range", "bytes=0-0");
            }
            int code = connection.getResponseCode();
            // Any status outside 200–299 gives -1.
            if (code / 100 != 2) {
                return -1;
            }
            String contentRange = connection.getHeaderField("Content-Range");
            // A 206 with Content-Range such as "bytes 0-0/5242880" yields 5242880. A total of "*"
            // means the size is unknown and gives -1.
            if (!head && code == 206 && contentRange != null && contentRange.lastIndexOf('/') > 0) {
                String total = contentRange.substring(contentRange.lastIndexOf('/') + 1).trim();
                return "*".equals(total) ? -1 : Long.parseLong(total);
            }
            // This covers HEAD and a GET that ignored the Range header and answered 200. In both
            // cases Content-Length is the whole file, or -1 when the header is absent.
            return connection.getContentLengthLong();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** 所有线程已下载的字节数(含续传前已有的) */
    public int getDownloadedSize() {
        // Returns 0 before run() publishes the thread, because the array is still empty.
        int total = 0;
        for (DownloadThread thread : threads) {
            total += thread.getDownloadedBytes();
        }
        return total;
    }

    /** 取消：停下线程，不再报告完成 */
    public void cancel() {
        // Setting the flag under the same monitor as run()'s check keeps run() from starting a
        // thread this cancel cannot reach.
        synchronized (this) {
            cancelled = true;
        }
        for (DownloadThread thread : threads) {
            thread.cancel();
        }
        // The flag is set even though cancelled already ends the loop, so the final log shows
        // finished=true.
        finished = true;
        monitorThread.interrupt();
        synchronized (lock) {
            // Wakes run() from lock.wait() so it can see the flags and return.
            lock.notifyAll();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
