/*
 * Logs SDK device errors, with the code and the message on separate lines, and forwards both to
 * the manager's xqCallBack when one is set.
 */
package com.solnovik.ktv.live;

import app.util.Logger;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;

public class ZegoDeviceEventCallback implements IZegoDeviceEventCallback {

    final ZegoRoomManager manager;

    ZegoDeviceEventCallback(ZegoRoomManager manager){
        this.manager = manager;
    }

    @Override
    public void onDeviceError(String s, int i) {
        Logger.log("zego", "onDeviceError"+i);
        Logger.log("zego", "onDeviceError"+s);
        if(manager.xqCallBack != null){
            manager.xqCallBack.onDeviceError(s,i);
        }
    }

}
