/*
 * Clears ToastUtils.customToastShowing so showCustomToast accepts messages again; IToast.show
 * posts it one second after showing.
 */
package com.solnovik.heartfelt.utils;

public class ToastResetTask implements Runnable {
    final ToastUtils.IToast toast;

    ToastResetTask(ToastUtils.IToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        ToastUtils.customToastShowing = false;
    }
}
