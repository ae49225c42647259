/*
 * UpdateManager sends download progress to this handler; each message carries a percentage under
 * pro, and it is pushed into the manager's dialog only when a dialog exists.
 */
package com.solnovik.heartfelt.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {
    ProgressHandler(UpdateManager manager) {
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        int progress = data.getInt("pro");
        String name = data.getString("name");
        if (owner.dialog != null) {
            owner.dialog.setProgress(progress);
        }
    }

    final UpdateManager owner;
}
