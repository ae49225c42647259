/*
 * Handles the SDK init result: it reports the result to both manager listeners, then enters the
 * room only on success.
 */
package com.solnovik.ktv.live;

import app.util.Logger;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

public class ZegoInitCallback implements IZegoInitSDKCompletionCallback {

    final ZegoRoomManager manager;

    ZegoInitCallback(ZegoRoomManager manager){
        this.manager = manager;
    }

    @Override
    public void onInitSDK(int errorCode) {
        Logger.log("zego","initSDK = " + errorCode);
        int code = errorCode;

        if(manager.xqCallBack != null){
            // Both listeners get -1 instead of the SDK code when the manager's liveRoom is null,
            // even if init reported 0. Entering the room below still depends only on the SDK code.
            manager.xqCallBack.onRoomStateChanged(manager.liveRoom == null ? -1 : code);
        }

        if (manager.callBack != null){
            manager.callBack.onStateChanged(manager.liveRoom == null ? -1 : code);
        }

        if (code == 0) {
            manager.enterRoom();
        } else {
            //初始化sdk失败
            Logger.log("zego", "初始化SDK失败:");
        }

    }
}
