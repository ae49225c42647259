/*
 * Keeps the manager and the 5028 response until the permission request finishes. On a grant it
 * posts a JoinRoomRunnable to the top activity's UI thread, and that runnable reads both fields.
 */
package com.solnovik.ktv.room;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.utils.PermissionManager;

import guagua.RedtoneQueryExclusiveRoomInfo_pb;

public class RecordPermissionListener implements PermissionManager.PermissionListener{
    final ExclusiveRoomManager manager;
    final RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRS response;
    RecordPermissionListener(ExclusiveRoomManager manager,RedtoneQueryExclusiveRoomInfo_pb.RedtoneQueryExclusiveRoomInfoRS response){
        this.manager = manager;
        this.response = response;
    }
    @Override
    public void onPermissionGranted() {
        // Room entry needs the UI thread, so it is posted there; only the granted case is
        // implemented here.
        ActivityStack.getTopActivity().runOnUiThread(new JoinRoomRunnable(this));
    }
}
