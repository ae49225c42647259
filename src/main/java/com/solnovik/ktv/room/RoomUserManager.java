/*
 * Tracks which users in a room are on mic and ranks them by a weight stored on the RoomUserInfo
 * entries that RoomUserManager2 holds: 10001 for the master, 10000 for the playing singer, 1000
 * for other on-mic users, 100 for super users or user_type 1, and 10 for the rest. Server messages
 * arrive as ServerMessage.RoomMsg events on a background thread; command 1012 rewrites weights and
 * mic state, and a 1013 response can mark the playing song's user as singer. Each update posts
 * RoomUsersChangeBro with the sorted list size. Requests go out as packet 1011, so
 * setmKtvRoomServer and setRoomId must be called before sending.
 */
package com.solnovik.ktv.room;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;

import app.util.Logger;
import app.event.EventBusHelper;

import guagua.RedtoneRoomOpenMicUser_pb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserManager extends BaseRoomManager {
    /**
     * Built eagerly, so getInstance never returns null and every caller shares one set of state.
     */
    private static RoomUserManager instance = new RoomUserManager();
    RoomServerConnection ktvRoomServer;
    /**
     * Guards weight updates made by the background event handler, refreshUserWeight and setSinger.
     */
    private final Object lock = new Object();
    /**
     * Only set and read through setPendingOpt and isPendingOpt; nothing here acts on it.
     */
    private boolean pendingOpt;

    private RoomUserManager() {

    }

    public static RoomUserManager getInstance() {
        return instance;
    }

    @Override
    protected void register() {
        super.register();
    }

    /**
     *  判断某个用户是否上麦了
     */
    public boolean isUserOpenMic(long userId){
        // Users not found in RoomUserManager2 count as off mic.
        if(RoomUserManager2.getInstance().findUser(userId)==null){
            return  false;
        }
        return RoomUserManager2.getInstance().findUser(userId).isOpenMic;
    }

    @Override
    protected void unregister() {
        // Clears the room id, so requests sent after this carry 0 until setRoomId is called again.
        super.unregister();
        roomId = 0;
    }

    /**
     * Recomputes one user's weight and clears its singer flag: on-mic users get 1000 (10001 for
     * the master) and stay on mic, others get the off-mic weights with time stamp zeroed. The
     * change event is posted even when the user is not found.
     */
    public void refreshUserWeight(long userId) {
        synchronized (lock) {
            RoomUserInfo info = RoomUserManager2.getInstance().findUser(userId);
            if (info != null) {
                info.isSinger=false;
                if (info.isOpenMic) {
                    info.isSinger=false;
                    if (info.isMaster()) {
                        info.weight = 10001;
                        info.time_stamp = 0;
                    }else {
                        info.weight = 1000;
                    }
                } else {
                    if (info.isMaster()) {
                        info.weight = 10001;
                        info.time_stamp = 0;
                        info.isOpenMic = false;
                    } else if (info.isSuper()){
                        info.weight = 100;
                        info.time_stamp = 0;
                        info.isOpenMic = false;
                    } else if (info.user_type==1) {
                        info.weight = 100;
                        info.time_stamp = 0;
                        info.isOpenMic = false;
                    } else {
                        info.weight = 10;
                        info.time_stamp = 0;
                        info.isOpenMic = false;
                    }
                }
            }
            EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(RoomUserManager2.getInstance().getSortedUserList().size()));
        }
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    private boolean micEnabled;

    public boolean isPendingOpt() {
        return pendingOpt;
    }

    /**
     * Runs on a background thread; commands other than 1012 and 1013, and option types other than
     * 1, 2, 3, 11 and 12, change nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRoomUsers(ServerMessage.RoomMsg event) {
        switch (event.getCmd()) {
            case 1012://所有人刷新
                RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt msgOptMic = (RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt) event.getMessage();
                switch (msgOptMic.getUserOptType()) {
                    case 1:
                        synchronized (lock) {
                            // Types 1 and 3 mark the listed users on mic; types 2, 11 and 12 mark
                            // them off mic.
                            setOpenMicUsers(toRoomUserInfos(((RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt) event.getMessage()).getOpenMicInfoList()));
                        }
                        break;
                    case 3:
                        synchronized (lock) {
                            setOpenMicUsers(toRoomUserInfos(((RedtoneRoomOpenMicUser_pb.MessageOpenMicOpt) event.getMessage()).getOpenMicInfoList()));
                        }
                        break;
                    case 2:
                    case 11:
                    case 12:
                        synchronized (lock) {
                            applyOpenMicInfo(msgOptMic.getOpenMicInfoList());
                        }
                        break;
                }
                break;
            case 1013://应答
                RedtoneRoomOpenMicUser_pb.ResponseOpenMicOpt msgOptRespon = (RedtoneRoomOpenMicUser_pb.ResponseOpenMicOpt) event.getMessage();
                Logger.log("tcp", "-----1013---------" + msgOptRespon.toString());
                // A type 3 response with result 3 makes the playing song's user the singer;
                // nothing changes when no song is playing.
                if (msgOptRespon.getUserOptType() == 3 &&
                        msgOptRespon.getOptResult() == 3) {
                    if (ChooseSongManager.getInstance().getPlayingSong() != null) {
                        setSinger(ChooseSongManager.getInstance().getPlayingSong().getSongUserId());
                    }
                }

                break;
            default:
        }
    }

    public void setmKtvRoomServer(RoomServerConnection ktvRoomServer) {
        this.ktvRoomServer = ktvRoomServer;
    }

    public void sendOpenMicOpt(int type, RedtoneRoomOpenMicUser_pb.OpenMicUserInfo openMicUserInfo) {
        if (ktvRoomServer == null) {
            return;
        }
        RedtoneRoomOpenMicUser_pb.RequestOpenMicOpt.Builder record = RedtoneRoomOpenMicUser_pb.RequestOpenMicOpt.newBuilder();
        // The session key comes from tryHeartbeat on the connection.
        record.setSessionKey(ktvRoomServer.tryHeartbeat());
        record.setOptUserId(UserManager.getUid2());
        record.setUserOptType(type);
        // The 64-bit field carries the room id while the 32-bit one is always -1.
        record.setRoomId64(roomId);
        record.setRoomId(-1);
        // With user info, its last limits are copied into the request and it is placed first in
        // the open-mic list.
        if (openMicUserInfo != null) {
            record.setOptLimits(openMicUserInfo.getLastOptLimits());
            record.addOpenMicInfo(0, openMicUserInfo);
        }
        ktvRoomServer.sendPack((short) 1011, record.build());
    }

    /**
     *
     * @param userInfos 转化 OpenMicUserInfo 到RoomUserInfo
     */
    public List<RoomUserInfo> toRoomUserInfos(List<RedtoneRoomOpenMicUser_pb.OpenMicUserInfo> userInfos) {
        // Returns a new list, empty for null or empty input and never null; each entry is filled
        // by injectByMic.
        List<RoomUserInfo> infos = new ArrayList<>();
        if (userInfos == null || userInfos.size() == 0) {
            return infos;
        }
        for (int i = 0, size = userInfos.size(); i < size; i++) {
            RoomUserInfo roomUserInfo = new RoomUserInfo();
            roomUserInfo.injectByMic(userInfos.get(i));
            infos.add(roomUserInfo);
        }
        return infos;
    }

    private long roomId;

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public boolean isCurrentSinger(long userId) {
        return ChooseSongManager.getInstance().getPlayingSong() != null && ChooseSongManager.getInstance().getPlayingSong().getSongUserId() == userId;
    }

    /**
     * Marks each listed user found in RoomUserManager2 off mic with time stamp 0; a user still
     * flagged as singer keeps 10000, so the singer stays above on-mic users. Callers in this class
     * hold lock around it.
     */
    public void applyOpenMicInfo(List<RedtoneRoomOpenMicUser_pb.OpenMicUserInfo> micUserInfoList) {
        for (int i = 0; i < micUserInfoList.size(); i++) {
            RedtoneRoomOpenMicUser_pb.OpenMicUserInfo openMicUserInfo = micUserInfoList.get(i);
            RoomUserInfo info = RoomUserManager2.getInstance().findUser(openMicUserInfo.getUserId());
            if (info == null) {
                continue;
            }
            if (info.isMaster()) {
                info.weight = 10001;
                info.time_stamp = 0;
                info.isOpenMic = false;
            } else {
                if (info.isSinger) {
                    info.weight = 10000;
                    info.time_stamp = 0;
                    info.isOpenMic=false;
                } else if (info.isSuper()){
                    info.weight = 100;
                    info.time_stamp = 0;
                    info.isOpenMic=false;
                } else if (info.user_type == 1) {
                    info.weight = 100;
                    info.time_stamp = 0;
                    info.isOpenMic=false;
                } else {
                    info.weight = 10;
                    info.time_stamp = 0;
                    info.isOpenMic=false;
                }
            }
        }
        EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(RoomUserManager2.getInstance().getSortedUserList().size()));

    }

    public void setPendingOpt(boolean pendingOpt) {
        this.pendingOpt = pendingOpt;
    }

    /**
     * Builds the same request as sendOpenMicOpt, but with explicit limits and no user info
     * attached.
     */
    public void sendOpenMicOptWithLimits(int type, int limits) {
        if (ktvRoomServer == null) {
            return;
        }
        RedtoneRoomOpenMicUser_pb.RequestOpenMicOpt.Builder record = RedtoneRoomOpenMicUser_pb.RequestOpenMicOpt.newBuilder();
        record.setSessionKey(ktvRoomServer.tryHeartbeat());
        record.setOptUserId(UserManager.getUid2());
        record.setUserOptType(type);
        record.setOptLimits(limits);
        record.setRoomId64(roomId);
        record.setRoomId(-1);
        ktvRoomServer.sendPack((short) 1011, record.build());
    }

    /**
     * Every listed user found in the room list is marked on mic, and the server's time stamp is
     * kept; users not in the list are skipped. The master stays at 10001, the playing singer gets
     * 10000, and others get 1000.
     */
    public void setOpenMicUsers(List<RoomUserInfo> users) {
        for (int i = 0; i < users.size(); i++) {
            RoomUserInfo user = users.get(i);
            // Only userId and time_stamp are read from the converted entries; the entry held by
            // RoomUserManager2 is the one changed.
            RoomUserInfo info = RoomUserManager2.getInstance().findUser(user.userId);
            if (info == null) {
                continue;
            }
            //房主优先级最高
            if (info.isMaster()) {
                info.weight = 10001;
            } else {
                //上麦人物次之。
                if (isCurrentSinger(user.userId)) {
                    info.weight = 10000;
                } else {
                    info.weight = 1000;
                }
            }
            info.time_stamp = user.time_stamp;
            info.isOpenMic = true;
        }
        EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(RoomUserManager2.getInstance().getSortedUserList().size()));
    }

    /**
     * The master keeps 10001 but is still flagged as singer; others jump to 10000. The flag is
     * later read by applyOpenMicInfo and cleared by refreshUserWeight.
     */
    public void setSinger(long singingId) {
        synchronized (lock) {
            RoomUserInfo info = RoomUserManager2.getInstance().findUser(singingId);
            if (info != null) {
                if (!info.isMaster()) {
                    info.weight = 10000;
                }
                info.isSinger=true;
            }
            EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(RoomUserManager2.getInstance().getSortedUserList().size()));

        }
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }
}
