/*
 * Runs a task's doInBackground on the handler it was posted to, then posts the result to the
 * target handler as a TaskResultRunnable.
 */
package com.solnovik.heartfelt.entity;

import com.solnovik.heartfelt.utils.WeakReferenceHandler;

public class TaskRunnable implements Runnable{

    final TaskDispatcher dispatcher;

    final WeakReferenceHandler origin;

    final TaskDispatcher.Task task;

    final WeakReferenceHandler target;

    TaskRunnable(TaskDispatcher dispatcher, WeakReferenceHandler handler, TaskDispatcher.Task task, WeakReferenceHandler target) {
        this.dispatcher = dispatcher;
        this.origin = handler;
        this.task = task;
        this.target = target;
    }

    @Override
    public void run() {
        Object ret=null;
        //如果弱引用已经死亡 不执行任务
        if(origin.isReferenceAlive()) {
            if (task != null) {
                ret = task.doInBackground();
            }
        }
        // The result is posted even when the task was skipped, so onPostExecute can still receive
        // null if the target handler is alive.
        if(target!=null)target.post(new TaskResultRunnable(this,ret));//执行完毕会把task的handler切换成foreground

    }
}
