/*
 * Handles room-level events for the manager's room. Added streams are played as at login, with the
 * same prefix-and-user matching against XiangQinRoomManager's seats. Deleted streams are stopped;
 * in roomType 2 or 3, the local preview is also stopped and unbound when the deleted stream
 * carries the current user's ID from UserManager.getUid2(). On reconnect in those room types,
 * publishing stops unless the user's room info shows user_mic_type 2. Disconnect and kick-out go
 * to xqCallBack, and other events are only logged.
 */
package com.solnovik.ktv.live;

import app.util.Logger;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.XiangQinRoomManager;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class ZegoRoomCallback implements IZegoRoomCallback {

    final ZegoRoomManager manager;

    ZegoRoomCallback(ZegoRoomManager manager){
        this.manager = manager;
    }

    @Override
    public void onDisconnect(int i, String s) {
        Logger.log("zego", "onDisconnect");
        if(manager.xqCallBack != null) {
            manager.xqCallBack.onDisconnect();
        }
    }

    @Override
    public void onKickOut(int i, String s, String s1) {
        Logger.log("zego", "onKickOut"+s);
        Logger.log("zego", "onKickOut"+s1);
        if(manager.xqCallBack != null) {
            // A kick-out is passed to xqCallBack through onRoomConnected; the reason strings are
            // only logged.
            manager.xqCallBack.onRoomConnected();
        }
    }

    @Override
    public void onReconnect(int i, String s) {
        Logger.log("zego", "onReconnect");
        if (manager.roomType == 2 || manager.roomType == 3) {
            // A user missing from the room lists is treated the same as one whose user_mic_type is
            // not 2, so both stop publishing.
            RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(UserManager.getUid2());
            if (userInfo == null || userInfo.user_mic_type != 2) {
                manager.stopPublish();
            }
        }
    }

    @Override
    public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
        Logger.log("zego", "onRecvCustomCommand");
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
        Logger.log("zego", "onStreamExtraInfoUpdated");
    }

    @Override
    public void onStreamUpdated(int flag, ZegoStreamInfo[] zegoStreamInfos, String roomId) {
        Logger.log("zego", "onStreamUpdated");
        // Updates for any room other than the manager's current roomId are ignored; roomId must be
        // non-null here because equals is called on it.
        if (!roomId.equals(manager.roomId)) return;
        // 2001: streams added, 2002: streams deleted
        if (2001 == flag) {
            for (ZegoStreamInfo info : zegoStreamInfos) {
                // As at login, roomType 1 plays every added stream with no render view and skips
                // the seat checks.
                if (manager.roomType == 1) {
                    manager.liveRoom.startPlayingStream(info.streamID, null);
                    continue;
                }
                String streamID = info.streamID;
                Logger.log("zego", "--ZegoConstants.StreamUpdateType.Added -" + info.streamID);
                // The login handler skips just the one stream, but here a null viewProvider
                // returns from the method, so later streams in the same update are not played
                // either.
                if (manager.viewProvider == null) return;
                if (streamID.startsWith("anchor")) {
                    if (XiangQinRoomManager.getInstance().getMasterUser() == null) continue;
                    // "anchor" is six characters, so "anchor1024" gives 1024 for comparison with
                    // the master user's ID. Long == long unboxes, so the comparison is numeric,
                    // and a null master user skips only this stream.
                    if (Long.valueOf(info.streamID.substring(6)) == XiangQinRoomManager.getInstance()
                                                                                        .getMasterUser()
                                                                                        .getUserId()) {
                        boolean playingStream = manager.liveRoom.startPlayingStream(info.streamID, manager.viewProvider.getAnchorTexture());
                        manager.liveRoom.setViewMode(1, info.streamID);
                        Logger.log("zego", streamID + ":onStreamUpdated" + playingStream);
                        manager.viewProvider.getAnchorView()
                                                .setStateView(1);
                    }
                } else if (streamID.startsWith("male")) {
                    if (XiangQinRoomManager.getInstance()
                                           .getMaleGuestUser() != null) {
                        // "male" is four characters, so "male77" yields 77; a stream whose suffix
                        // is not the current male guest's ID is not played.
                        if (Long.valueOf(info.streamID.substring(4)) == XiangQinRoomManager.getInstance()
                                                                                           .getMaleGuestUser()
                                                                                           .getUserId()) {
                            boolean playingStream = manager.liveRoom.startPlayingStream(info.streamID, manager.viewProvider.getMaleTexture());
                            manager.liveRoom.setViewMode(1, info.streamID);
                            Logger.log("zego", streamID + ":onStreamUpdated" + playingStream);
                            manager.viewProvider.getMaleView()
                                                .setStateView(1);
                        }
                    }
                } else if (streamID.startsWith("female")) {
                    if (XiangQinRoomManager.getInstance()
                                           .getFemaleGuestUser() != null) {
                        // "female" is also six characters; because startsWith("male") is false for
                        // such IDs, they reach this branch.
                        if (Long.valueOf(info.streamID.substring(6)) == XiangQinRoomManager.getInstance()
                                                                                           .getFemaleGuestUser()
                                                                                           .getUserId()) {
                            boolean playingStream = manager.liveRoom.startPlayingStream(info.streamID, manager.viewProvider.getFemaleTexture());
                            manager.liveRoom.setViewMode(1, info.streamID);
                            Logger.log("zego", streamID + ":onStreamUpdated" + playingStream);
                            manager.viewProvider.getFemaleView()
                                              .setStateView(1);
                        }
                    }
                }
            }
        } else if (2002 == flag) {
            for (ZegoStreamInfo info : zegoStreamInfos) {
                Logger.log("zego", "--ZegoConstants.StreamUpdateType.Deleted -" + info.streamID);
                // Every deleted stream is stopped whatever the room type, before the preview
                // checks.
                manager.liveRoom.stopPlayingStream(info.streamID);
                if (manager.roomType == 2 || manager.roomType == 3) {
                    String streamID = info.streamID;
                    if (streamID.startsWith("anchor")) {
                        // A deleted seat stream carrying the local user's ID, such as "anchor1024"
                        // when getUid2() is 1024, stops and unbinds the local preview.
                        if (Long.valueOf(info.streamID.substring(6)) == UserManager.getUid2()) {
                            manager.liveRoom.stopPreview();
                            manager.liveRoom.setPreviewView(null);
                        }
                    } else if (streamID.startsWith("male")) {
                        if (Long.valueOf(info.streamID.substring(4)) == UserManager.getUid2()) {
                            manager.liveRoom.stopPreview();
                            manager.liveRoom.setPreviewView(null);
                        }
                    } else if (streamID.startsWith("female")) {
                        if (Long.valueOf(info.streamID.substring(6)) == UserManager.getUid2()) {
                            manager.liveRoom.stopPreview();
                            manager.liveRoom.setPreviewView(null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTempBroken(int i, String s) {
        Logger.log("zego", "onTempBroken");
    }
}
