/*
 * Supplies the SDK's context settings: the application, a log directory under
 * PathConstants.audioDir, a 50 MB log size cap, a "mlog" sub-folder, and null for the native
 * library path.
 */
package com.solnovik.ktv.live;

import android.app.Application;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.utils.PathUtils;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class ZegoSdkContext implements ZegoLiveRoom.SDKContextEx {

    final ZegoRoomManager manager;
    final Application appContext;

    ZegoSdkContext(ZegoRoomManager manager, Application appContext){
        this.manager = manager;
        this.appContext = appContext;
    }

    @Override
    public Application getAppContext() {
        return appContext;
    }

    @Override
    public String getLogPath() {
        return PathUtils.getFilePath(appContext, PathConstants.audioDir);
    }


    @Override
    public long getLogFileSize() {
        // 50 * 1024 * 1024 = 52,428,800 bytes, which fits in an int before widening to long.
        return 50 * 1024 * 1024;
    }

    @Override
    public String getSoFullPath() {
        return null;
    }

    @Override
    public String getSubLogFolder() {
        return "mlog";
    }
}
