package com.solnovik.heartfelt.widget;

import com.eldanex.live.lib.widget.app.BaseApplication;

/**
 * Exits the app after the update dialog's "exit" button, once the dialog is gone.
 */
public class LogoutRunnable implements Runnable {
    final UpdateDialog dialog;

    LogoutRunnable(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        BaseApplication.getInstance().exitApp();
    }
}
