/*
 * Keeps an ordered list of download tasks and runs each task's worker on one background
 * HandlerThread, so posted workers run one after another in the order they were added. Worker
 * events come back through a DownloadEventRelay, which shares this manager's list and listener.
 * The thread and handler are created in the constructor. stop cancels everything and quits the
 * thread, after which the handler no longer runs posted work.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.solnovik.heartfelt.entity.DownloadListener;
import com.solnovik.heartfelt.entity.DownloadTask;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager
{
  private Context context;
  /**
   * Order matters: cancelTask treats the task at index 0 as the one whose worker is cancelled
   * directly.
   */
  private List<DownloadTask> taskList = new ArrayList();
  private DownloadListener relay = new DownloadEventRelay(this);
  public Handler handler;
  DownloadListener listener;
  private HandlerThread workerThread;

  public DownloadTaskManager(Context context, String threadName, DownloadListener listener)
  {
    this.context = context;
    this.listener = listener;
    this.workerThread = new HandlerThread(threadName, 10);
    this.workerThread.start();
    this.handler = new Handler(this.workerThread.getLooper());
  }

  public void addTask(DownloadTask task)
  {
    DownloadTaskWorker worker = new DownloadTaskWorker(this.context, this.handler, task, this.relay);
    task.setDownloadTaskThreadManager(worker);
    // This condition holds for any list size, so every added task gets status 1 and onTaskStarted
    // before its worker is posted.
    if ((this.taskList.size() == 0) || (this.taskList.size() > 0))
    {
      task.setStatus(1);
      if (this.listener != null)
        this.listener.onTaskStarted(task);
    }
    this.taskList.add(task);
    this.handler.post(task.getDownloadTaskThreadManager());
    Logger.log("dev123", "-下载任务--addDownloadTask-");
  }

  public void cancelTask(String taskId)
  {
    for (int i = 0; i < this.taskList.size(); i++)
    {
      DownloadTask task = this.taskList.get(i);
      if (!task.getTaskId().equals(taskId))
        continue;
      // Only the task at index 0 is cancelled through its worker. A match anywhere else is
      // removed with its pending worker and reported as finished. An unknown id does nothing.
      if (i == 0)
      {
        task.getDownloadTaskThreadManager().cancel();
        return;
      }
      removeTask(task);
      if (this.listener == null)
        return;
      this.listener.onTaskFinished(task);
      return;
    }
  }

  public List<DownloadTask> getTasks()
  {
    // Returns the list field itself, so callers see later additions and removals.
    return this.taskList;
  }

  final void removeTask(DownloadTask task)
  {
    for (int i = 0; i < this.taskList.size(); i++)
    {
      DownloadTask current = this.taskList.get(i);
      if (!current.getTaskId().equals(task.getTaskId()))
        continue;
      if (this.taskList.size() > 0)
      {
        // Removing the pending callback keeps a worker that has not started from running; a worker
        // already running is not stopped by this.
        this.taskList.remove(i);
        this.handler.removeCallbacks(current.getDownloadTaskThreadManager());
      }
      return;
    }
  }

  public void stop()
  {
    if (!this.taskList.isEmpty())
    {
      for (int i = this.taskList.size() - 1; i >= 0; i--)
      {
        DownloadTask task = this.taskList.get(i);
        task.getDownloadTaskThreadManager().cancel();
        if (this.listener != null)
          this.listener.onTaskFinished(task);
      }
      this.taskList.clear();
    }
    // Pending callbacks are dropped before the looper quits, so queued workers never start.
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
    if (this.workerThread != null)
      this.workerThread.quit();
  }
}
