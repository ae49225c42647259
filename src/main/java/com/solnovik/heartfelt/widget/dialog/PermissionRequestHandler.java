/*
 * Handler callback sharing state with ExclusiveRoomEnterDialog: it reads the dialog's activity and
 * roomParams and dismisses the dialog at the end. Only MSG_START is handled, and only while an
 * activity is set. The permission request runs on the activity's UI thread. On API 23 and up, the
 * room is entered only after both microphone and camera are granted; on older versions it is
 * entered at once.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnovik.ktv.ExcRoomParams;
import com.solnovik.ktv.room.RoomNavigator;
import com.yanzhenjie.permission.AndPermission;

/**
 * Worker of the exclusive-room invitation: message 100 ("start") asks for the microphone and
 * camera on the UI thread, then enters the exclusive room (type 5) and closes the dialog.
 */
public class PermissionRequestHandler implements Handler.Callback {
    static final int MSG_START = 100;
    final ExclusiveRoomEnterDialog dialog;

    PermissionRequestHandler(ExclusiveRoomEnterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler fall back to its own handleMessage for other codes, or
        // when no activity is set.
        if (msg.what != MSG_START || dialog.activity == null) {
            return false;
        }
        // runOnUiThread runs the block at once when already on the UI thread, and otherwise posts
        // it there.
        dialog.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On denial a toast asks for both permissions, enterRoom is not called and the
                    // dialog stays open.
                    AndPermission.with(dialog.activity).runtime()
                            .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                            .onDenied(permissions -> Toast.makeText(dialog.activity, "请开启麦克风和相机权限", Toast.LENGTH_LONG).show())
                            .onGranted(permissions -> enterRoom())
                            .start();
                } else {
                    enterRoom();
                }
            }
        });
        return true;
    }

    void enterRoom() {
        ExcRoomParams params = dialog.roomParams;
        // With null roomParams no room is entered, but the dialog is still dismissed.
        if (params != null) {
            RoomNavigator.enterRoom(dialog.activity, params.roomId, params.casaddr, params.casport, 0, 5,
                    params.roomurl_, false, params.fromType);
        }
        dialog.dismiss();
    }
}
