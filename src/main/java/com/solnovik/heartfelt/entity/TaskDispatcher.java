/*
 * Runs a Task's doInBackground on one handler and passes its return value to onPostExecute on
 * another. It does this by wrapping the task in a TaskRunnable, which later posts a
 * TaskResultRunnable. Both handlers are fixed at construction.
 */
package com.solnovik.heartfelt.entity;

import com.solnovik.heartfelt.utils.WeakReferenceHandler;

public class TaskDispatcher {

    private WeakReferenceHandler foreground;

    private WeakReferenceHandler background;

    public TaskDispatcher(WeakReferenceHandler foreground, WeakReferenceHandler background) {
        this.foreground = foreground;
        this.background = background;
    }
    public void dispatch(final Task task) {
        deliver(foreground,background,task);
    }
    // runs the task on the background handler, the result is delivered on the foreground handler
    private void deliver(WeakReferenceHandler foreground,  WeakReferenceHandler background, Task task) {
        // With a null background handler the task is dropped, and neither doInBackground nor
        // onPostExecute is called.
        if(background!=null)
            background.post(new TaskRunnable(this,background, task, foreground));
    }

    public abstract static class Task<T>{
        protected void onPostExecute(T result){};
        protected abstract T doInBackground();
    }
}
