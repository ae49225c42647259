/*
 * Relays download events from the workers to the manager's listener, writing a status code onto
 * the task before each task-level call and removing finished or failed tasks from the manager's
 * list. Every method reads manager.listener at call time. With a null listener, events only do the
 * list removals, no status is written, and the query methods fall back to 0 or false.
 */
package com.solnovik.heartfelt.logic;

import com.solnovik.heartfelt.entity.DownloadListener;
import com.solnovik.heartfelt.entity.DownloadTask;

import app.util.Logger;

public class DownloadEventRelay
  implements DownloadListener
{
  /**
   * Shared with the manager, so removals here change the same list that addTask and cancelTask
   * use.
   */
  final DownloadTaskManager manager;

  DownloadEventRelay(DownloadTaskManager manager)
  {
    this.manager = manager;
  }

  @Override
  public int getThreadDownloaded(DownloadTask task, int threadIndex)
  {
    if (this.manager.listener != null)
      return this.manager.listener.getThreadDownloaded(task, threadIndex);
    return 0;
  }

  @Override
  public boolean isCancelled()
  {
    if (this.manager.listener != null)
      return this.manager.listener.isCancelled();
    return false;
  }

  @Override
  public boolean isPaused()
  {
    if (this.manager.listener != null)
      return this.manager.listener.isPaused();
    return false;
  }

  @Override
  public void onTaskCancelled(DownloadTask task, int downloadedSize)
  {
    // Drops reports once downloadedSize has reached the file size: with a 1000-byte file, 999 is
    // forwarded with status 2 and 1000 is not.
    if (task.getFileSize() <= downloadedSize)
      return;
    if (this.manager.listener != null)
    {
      task.setStatus(2);
      this.manager.listener.onTaskCancelled(task, downloadedSize);
    }
  }

  @Override
  public void onTaskFailed(DownloadTask task, String message)
  {
    // cancelTask runs first. For the head task it cancels the worker; for any other task it
    // already removes it and reports it finished, so that listener sees onTaskFinished before
    // onTaskFailed.
    this.manager.cancelTask(task.getTaskId());
    this.manager.removeTask(task);
    if (this.manager.listener != null)
    {
      task.setStatus(5);
      this.manager.listener.onTaskFailed(task, message);
    }
  }

  @Override
  public void onTaskFinished(DownloadTask task)
  {
    Logger.log("dev445", "-taskCancel-downlaod task manager----");
    this.manager.removeTask(task);
    if (this.manager.listener != null)
    {
      task.setStatus(4);
      this.manager.listener.onTaskFinished(task);
    }
  }

  @Override
  public void onTaskProgress(DownloadTask task, int downloadedSize)
  {
    Logger.log("dev445", "-taskFinish--downloadedSize---" + downloadedSize);
    Logger.log("dev445", "-taskFinish--getTaskFileSize---" + task.getFileSize());
    // The task leaves the manager's list on every call, but only a size at or above the file size
    // reaches the listener with status 6, as with 1000 of 1000 bytes.
    this.manager.removeTask(task);
    if (task.getFileSize() > downloadedSize)
      return;
    if (this.manager.listener != null)
    {
      task.setStatus(6);
      this.manager.listener.onTaskProgress(task, downloadedSize);
    }
  }

  @Override
  public void onTaskStarted(DownloadTask task)
  {
    if (this.manager.listener != null)
    {
      task.setStatus(1);
      this.manager.listener.onTaskStarted(task);
    }
  }

  @Override
  public void onThreadFailed(DownloadTask task, int threadIndex, String message)
  {
    Logger.log("download", "----taskThreadError-5---" + message);
    if (this.manager.listener != null)
      this.manager.listener.onThreadFailed(task, threadIndex, message);
  }

  @Override
  public void onThreadFinished(DownloadTask task, int threadIndex, int downloadedSize)
  {
    Logger.log("dev445", "-taskThreadFinish--downloadedSize---" + downloadedSize);
    if (this.manager.listener != null)
      this.manager.listener.onThreadFinished(task, threadIndex, downloadedSize);
  }

  @Override
  public void onThreadProgress(DownloadTask task, int threadIndex, int downloadedSize)
  {
    if (this.manager.listener != null)
      this.manager.listener.onThreadProgress(task, threadIndex, downloadedSize);
  }
}
