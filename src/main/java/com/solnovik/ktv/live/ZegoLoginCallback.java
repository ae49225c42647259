/*
 * After a room login, starts playing the streams already in the room and reports the result. With
 * roomType 1, every stream is played with no view. Otherwise a stream is played only when its ID
 * prefix and numeric suffix match the user XiangQinRoomManager currently holds in that seat, and
 * it is bound to that seat's texture from viewProvider. A failed login releases the manager, and
 * xqCallBack.onDeviceState gets the error code after success or failure handling.
 */
package com.solnovik.ktv.live;

import app.util.Logger;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class ZegoLoginCallback implements IZegoLoginCompletionCallback {

    final ZegoRoomManager manager;

    ZegoLoginCallback(ZegoRoomManager manager){
        this.manager = manager;
    }


    @Override
    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
        // Returns before anything else, including the xqCallBack notification, when the room has
        // been torn down.
        if (manager.liveRoom == null) return;

        if (errorCode == 0) {
            //登录房间成功
            Logger.log("zego", "登录房间成功");
            for (ZegoStreamInfo info : zegoStreamInfos) {
                // Type 1 plays every stream with no render view and skips the seat matching below;
                // the sound level monitor is started after the loop.
                if(manager.roomType == 1) {
                    manager.liveRoom.startPlayingStream(info.streamID, null);
                    continue;
                }
                String streamID = info.streamID;
                Logger.log("zego", "zegoStreamInfos " + streamID);
                 // Without a view provider this stream is skipped; xqCallBack.onDeviceState
                 // is still called for this login.
                 if(manager.viewProvider == null) continue;
                if(streamID.startsWith("anchor")){
                    //主播
                     if(XiangQinRoomManager.getInstance().getMasterUser() == null) continue;
                      // The prefix "anchor" is six characters, so an ID such as "anchor1024"
                      // yields 1024, which is compared with the master user's ID. A suffix that is
                      // not a decimal number throws NumberFormatException out of this callback.
                      if(Long.valueOf(info.streamID.substring(6)) == XiangQinRoomManager.getInstance().getMasterUser().getUserId()){
                          boolean playingStream = manager.liveRoom.startPlayingStream(info.streamID, manager.viewProvider.getAnchorTexture());
                          manager.liveRoom.setViewMode(1,info.streamID);
                          Logger.log("zego",streamID+":"+playingStream);
                          manager.viewProvider.getAnchorView().setStateView(1);
                      }

                }else if(streamID.startsWith("male")){
                    //嘉宾
                    if(XiangQinRoomManager.getInstance().getMaleGuestUser() != null){
                        // "male" is four characters, so "male77" gives 77. Streams whose owner is
                        // not the current guest in that seat are left unplayed.
                        if(Long.valueOf(info.streamID.substring(4)) == XiangQinRoomManager.getInstance().getMaleGuestUser().getUserId()) {
                            boolean playingStream = manager.liveRoom.startPlayingStream(info.streamID, manager.viewProvider.getMaleTexture());
                            manager.liveRoom.setViewMode(1,info.streamID);
                            Logger.log("zego",streamID+":"+playingStream);
                            manager.viewProvider.getMaleView().setStateView(1);
                        }
                    }
                }else if(streamID.startsWith("female")){
                    //嘉宾
                    if(XiangQinRoomManager.getInstance().getFemaleGuestUser() != null){
                        if(Long.valueOf(info.streamID.substring(6)) == XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId()) {
                            boolean playingStream = manager.liveRoom.startPlayingStream(info.streamID, manager.viewProvider.getFemaleTexture());
                            manager.liveRoom.setViewMode(1,info.streamID);
                            Logger.log("zego",streamID+":"+playingStream);
                            manager.viewProvider.getFemaleView().setStateView(1);
                        }
                    }
                }
            }

            if (manager.roomType == 1) {
                ZegoSoundLevelMonitor.getInstance().start();
            }
            Logger.log("zego", "登录房间成功:");
        } else {
            //登录房间失败
            Logger.log("zego", "登录房间失败, stateCode =" + errorCode);
            // A failed login releases the manager before xqCallBack hears the code.
            manager.release();
        }

        if(manager.xqCallBack != null){
            manager.xqCallBack.onDeviceState(errorCode);
        }

    }
}
