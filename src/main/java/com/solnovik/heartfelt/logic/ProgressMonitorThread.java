/*
 * Polls a worker's total downloaded size on its own thread and passes each nonzero value to the
 * worker's callback through onTaskCancelled.
 */
package com.solnovik.heartfelt.logic;

public class ProgressMonitorThread extends Thread
{
  final DownloadTaskWorker worker;

  ProgressMonitorThread(DownloadTaskWorker worker)
  {
    this.worker = worker;
  }

  // Reports the total downloaded size every 200 ms until the worker is finished.
  @Override
  public void run()
  {
    while (!this.worker.finished)
    {
      synchronized (this)
      {
        int downloadedSize = 0;
        try
        {
          downloadedSize = this.worker.getDownloadedSize();
          Thread.sleep(200L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        // The size is read before the sleep, so it can be up to 200 ms old. An interrupt cuts the
        // sleep short, and the finished check here then suppresses that last report.
        if ((this.worker.callback != null) && (!this.worker.finished) && (downloadedSize != 0))
          this.worker.callback.onTaskCancelled(this.worker.task, downloadedSize);
      }
    }
  }
}
