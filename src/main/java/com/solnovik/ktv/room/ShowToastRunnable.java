/*
 * Shows the message as a long toast on the current top activity; ExclusiveRoomManager.showToast
 * posts it to the UI thread from its background handlers.
 */
package com.solnovik.ktv.room;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.utils.ToastUtils;

public class ShowToastRunnable implements Runnable{
    final ExclusiveRoomManager manager;
    final String message;
    ShowToastRunnable(ExclusiveRoomManager manager, String message){
        this.manager = manager;
        this.message = message;
    }
    @Override
    public void run() {
        ToastUtils.showLongToast(ActivityStack.getTopActivity(),
                message);
    }
}
