/*
 * Runs on the UI thread to replace the manager's entry dialog with a new one for the given room
 * parameters. Any dialog already held is dismissed first, so the manager keeps at most one.
 */
package com.solnovik.ktv.room;

import android.support.v7.app.AppCompatActivity;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.widget.dialog.ExclusiveRoomEnterDialog;
import com.solnovik.ktv.ExcRoomParams;

public class ShowEnterDialogRunnable implements Runnable {
    final ExclusiveRoomManager manager;
    final ExcRoomParams roomParams;
    ShowEnterDialogRunnable(ExclusiveRoomManager manager,ExcRoomParams roomParams){
        this.manager = manager;
        this.roomParams = roomParams;
    }
    @Override
    public void run() {
        // Dismisses and drops the previous dialog so two entry dialogs never stack.
        if (manager.enterDialog!=null){
            if (manager.enterDialog.isShowing()) {
                manager.enterDialog.dismiss();
            }
            manager.enterDialog = null;
        }
        // Requires the top activity to be an AppCompatActivity; any other type makes this cast
        // throw ClassCastException.
        manager.enterDialog = new ExclusiveRoomEnterDialog((AppCompatActivity) ActivityStack.getTopActivity(),
                roomParams);
        manager.enterDialog.show();
    }
}
