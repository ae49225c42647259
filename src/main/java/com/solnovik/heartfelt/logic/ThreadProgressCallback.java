/*
 * Receives per-thread download events for one worker, forwards them to the worker's callback, and
 * decides when the whole task has ended. A thread failure, or the moment the summed size reaches
 * the file size, sets worker.finished, interrupts the monitor thread and wakes threads waiting on
 * worker.lock. On success the temp file is first copied to the save path and the total is reported
 * through onTaskProgress.
 */
package com.solnovik.heartfelt.logic;

import com.solnovik.heartfelt.entity.DownloadCallback;
import com.solnovik.heartfelt.entity.DownloadTask;
import com.solnovik.heartfelt.utils.FileUtils2;

public class ThreadProgressCallback
  implements DownloadCallback
{
  final DownloadTaskWorker worker;

  ThreadProgressCallback(DownloadTaskWorker worker)
  {
    this.worker = worker;
  }

  @Override
  public int getThreadDownloaded(DownloadTask task, int threadIndex)
  {
    if (this.worker.callback != null)
      return this.worker.callback.getThreadDownloaded(task, threadIndex);
    return 0;
  }

  @Override
  public void onThreadFailed(DownloadTask task, int threadIndex, String message)
  {
    // finished is set before the callbacks run, so the monitor thread stops posting size reports.
    this.worker.finished = true;
    this.worker.monitorThread.interrupt();
    if (this.worker.callback != null)
    {
      this.worker.callback.onThreadFailed(task, threadIndex, message);
      this.worker.callback.onTaskFailed(task, message);
    }
    synchronized (this.worker.lock)
    {
      this.worker.lock.notifyAll();
    }
  }

  @Override
  public void onThreadFinished(DownloadTask task, int threadIndex, int downloadedSize)
  {
    // Serializes onThreadFinished calls on this object, so two threads finishing together cannot
    // both see finished as false and copy or report twice.
    synchronized (this)
    {
      if (this.worker.callback != null)
        this.worker.callback.onThreadFinished(task, threadIndex, downloadedSize);
      int totalDownloaded = this.worker.getDownloadedSize();
      // Runs only once, when all threads together have reached the file size.
      if ((totalDownloaded >= this.worker.task.getFileSize()) && (!this.worker.finished))
      {
        this.worker.finished = true;
        this.worker.monitorThread.interrupt();
        // The copy comes before the success report; with no save path the data stays only at the
        // temp path.
        if (task.getSavePath() != null)
          FileUtils2.copyFile(task.getTempFilePath(), task.getSavePath());
        if (this.worker.callback != null)
          this.worker.callback.onTaskProgress(task, totalDownloaded);
        synchronized (this.worker.lock)
        {
          this.worker.lock.notifyAll();
        }
      }
    }
  }

  @Override
  public void onThreadProgress(DownloadTask task, int threadIndex, int downloadedSize)
  {
    if (this.worker.callback != null)
      this.worker.callback.onThreadProgress(task, threadIndex, downloadedSize);
  }
}
