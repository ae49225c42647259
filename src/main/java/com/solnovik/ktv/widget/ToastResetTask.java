/*
 * When run, sets toastShown to false on the NewUserGuideView reached through the IToast's owner.
 */
package com.solnovik.ktv.widget;

public class ToastResetTask implements Runnable {
    final NewUserGuideView.IToast toast;

    ToastResetTask(NewUserGuideView.IToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.owner.toastShown = false;
    }
}
