/*
 * Runs on the foreground handler and hands a finished task's result to onPostExecute, skipping the
 * call once that handler's reference is no longer alive.
 */
package com.solnovik.heartfelt.entity;

public class TaskResultRunnable implements Runnable{

    final TaskRunnable owner;
    final Object result;

    TaskResultRunnable(TaskRunnable owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        //如果弱引用已经死亡 不回调
        if(owner.target.isReferenceAlive()){
            // result may be null, either because doInBackground returned null or because
            // TaskRunnable skipped the task.
            if(owner.task!=null){
                owner.task.onPostExecute(result); //回调依赖于foreground的handler的Thread
            }
        }
    }
}
