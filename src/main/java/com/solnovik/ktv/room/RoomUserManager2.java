/*
 * Tracks who is in the current room from room server messages handled on an EventBus background
 * thread. Joins, leaves and user-list pages update userList under lock and are rebroadcast as
 * RoomLogicEvent counts and notices. Each user entry is stamped with the room type held in
 * identity, and masters found in list pages update masterUserId. Queries such as findUser,
 * getMasters and getSortedUserList read the same list under lock. User-list and flower requests
 * need the connection from setmKtvRoomServer and the ID from setRoomId, and unregister empties the
 * list and resets the room ID.
 */
package com.solnovik.ktv.room;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;

import app.event.EventBusHelper;
import app.util.Logger;

import guagua.RedtoneRoomFlowerRQ_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomUserList_pb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomUserManager2 extends BaseRoomManager {
    private static RoomUserManager2 instance = new RoomUserManager2();
    RoomServerConnection ktvRoomServer;

    private RoomUserManager2() {
    }

    public static RoomUserManager2 getInstance() {
        return instance;
    }

    /**
     * Same backward pass as for songs, keyed by user ID: the latest entry for a user survives, so
     * a fresh join or list page replaces older data for that user. Callers hold lock.
     */
    private void removeDuplicateUsers() {
        HashSet<Object> uniqueUsers = new HashSet<>();
        for (int i = userList.size() - 1; i >= 0; i--) {
            RoomUserInfo user = userList.get(i);
            if (uniqueUsers.contains(user.getUserId())) {
                userList.remove(i);
            } else {
                uniqueUsers.add(user.getUserId());
            }
        }
    }

    @Override
    protected void register() {
        super.register();
    }

    /**
     * Set by convertUserList whenever a list page contains a master; unregister does not reset it,
     * so getMasterUser returns null until that user is listed again.
     */
    private long masterUserId;
    private ArrayList<RoomUserInfo> userList = new ArrayList<>();
    private long roomId;
    /* 房间类型，登录成功后设置(3 KTV 歌房)，之后列表里的用户都带上它 */
    private int identity;

    public void setMasterUserId(long masterUserId) {
        this.masterUserId = masterUserId;
    }

    @Override
    protected void unregister() {
        // The room ID returns to 0, so later requests would send 0; identity and masterUserId keep
        // their values.
        super.unregister();
        userList.clear();
        roomId = 0;
    }

    public long getMasterUserId() {
        return masterUserId;
    }

    public ArrayList<RoomUserInfo> getMasters() {
        ArrayList<RoomUserInfo> addMaster = new ArrayList<>();
        // The size check runs outside lock while the copy is made under it; an empty list gives an
        // empty result.
        if (userList.size() > 0) {
            synchronized (lock) {
                for (int i = 0; i < userList.size(); i++) {
                    if (userList.get(i).isMaster()) {
                        addMaster.add(userList.get(i));
                    }
                }
            }
            return addMaster;
        }
        return addMaster;
    }

    public RoomUserInfo getMasterUser() {
        // null when the stored master is not in userList.
        return findUser(masterUserId);
    }

    public ArrayList<RoomUserInfo> getUserList() {
        // Returns the live list, unlike getSortedUserList, so it can change under the background
        // handler while the caller uses it.
        return userList;
    }


    public long getRoomId() {
        return roomId;
    }

    public void setIdentity(int identity) {
        // Stores the type for users added later and restamps every user already listed.
        this.identity = identity;
        synchronized (lock) {
            for (RoomUserInfo user : userList) {
                user.roomUserType = identity;
            }
        }
    }

    /**
     * 自己推流用的流 ID：音频房里就是自己的用户 ID，声浪回调也按它找人。
     */
    public String getStreamId() {
        return String.valueOf(UserManager.getUid2());
    }

    /**
     * 麦上用户(已开麦)的副本，按列表的排序。
     */
    public ArrayList<RoomUserInfo> getMicUsers() {
        ArrayList<RoomUserInfo> micUsers = new ArrayList<>();
        for (RoomUserInfo user : getSortedUserList()) {
            if (user.isOpenMic) {
                micUsers.add(user);
            }
        }
        return micUsers;
    }

    private final Object lock = new Object();

    public ArrayList<RoomUserInfo> getSortedUserList() {
        synchronized (lock) {
            // Sorting a clone under lock applies RoomUserInfo's own ordering while leaving
            // userList in arrival order.
            ArrayList<RoomUserInfo> list = (ArrayList<RoomUserInfo>) userList.clone();
            Collections.sort(list);
            return list;
        }

    }

    public RoomServerConnection getKtvRoomServer() {
        return ktvRoomServer;
    }

    public boolean isCurrentUserMaster() {
        // Each of these checks is false while the current user is missing from userList, for
        // example before the list arrives.
        RoomUserInfo roomUserInfo = findUser(UserManager.getUid2());
        return (roomUserInfo != null && roomUserInfo.isMaster());
    }

    public boolean isCurrentUserMicOpen() {
        RoomUserInfo roomUserInfo = findUser(UserManager.getUid2());
        return (roomUserInfo != null && roomUserInfo.isOpenMic);
    }

    public boolean isCurrentUserSuper() {
        RoomUserInfo roomUserInfo = findUser(UserManager.getUid2());
        return (roomUserInfo != null && roomUserInfo.isSuper());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRoomUsers(ServerMessage.RoomMsg roomMsg) {
        switch (roomMsg.getCmd()) {
            case 1005: // 用户离开房间
                RedtoneRoomLogin_pb.MessageUserLeaveRoom messageUserLeaveRoom =
                        (RedtoneRoomLogin_pb.MessageUserLeaveRoom) roomMsg.getMessage();
                // Removes only the first entry with that ID; both events are still posted when
                // nobody matched.
                synchronized (lock) {
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i).getUserId() == messageUserLeaveRoom.getUserId()) {
                            userList.remove(i);
                            break;
                        }
                    }
                }
                EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUserLeave(messageUserLeaveRoom.getUserId()));
                EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(getSortedUserList().size()));
                break;
            case 1003: // 用户进入房间
                RedtoneRoomLogin_pb.MessageUserJoinRoom messageUserJoinRoom =
                        (RedtoneRoomLogin_pb.MessageUserJoinRoom) roomMsg.getMessage();
                // The current user's own join is ignored.
                if (messageUserJoinRoom.getUserId() == UserManager.getUid2()){
                    break;
                }
                RoomUserInfo userInfo = new RoomUserInfo();
                userInfo.inject(messageUserJoinRoom);
                userInfo.roomUserType = identity;
                // Mic limits for the newcomer: super users get prohibit_mic 0; masters are
                // limited, with last_opt_limits 1<<4 = 16, only while RoomUserManager reports a
                // pending operation; other users get 16 when one is pending, otherwise 1<<1 = 2
                // when isMicEnabled is true, and no change when neither holds. The pending check
                // comes first, so it wins over the mic check.
                if (userInfo.isSuper()) {
                    userInfo.prohibit_mic = 0;
                } else if (userInfo.isMaster()) {
                    if (RoomUserManager.getInstance().isPendingOpt()) {
                        userInfo.prohibit_mic = 1;
                        userInfo.last_opt_limits = 1 << 4;
                    }
                } else {
                    if (RoomUserManager.getInstance().isPendingOpt()) {
                        userInfo.prohibit_mic = 1;
                        userInfo.last_opt_limits = 1 << 4;
                    } else {
                        if (RoomUserManager.getInstance().isMicEnabled()) {
                            userInfo.prohibit_mic = 1;
                            userInfo.last_opt_limits = 1 << 1;
                        }
                    }
                }
                synchronized (lock) {
                    userList.add(userInfo);
                    removeDuplicateUsers();
                }
                EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(getSortedUserList().size()));
                EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUserComeBro(userInfo, -1));
                break;
            case 1007: // 用户列表
                RedtoneRoomUserList_pb.MessageUserList messageUserList =
                        (RedtoneRoomUserList_pb.MessageUserList) roomMsg.getMessage();
                // An empty page changes nothing and posts no count; otherwise the entries are
                // appended and deduplicated, and convertUserList may post RoomMasterBro while lock
                // is held.
                if (messageUserList.getUserListList().size() != 0) {
                    synchronized (lock) {
                        userList.addAll(convertUserList(messageUserList.getUserListList()));
                        removeDuplicateUsers();
                    }
                    EventBusHelper.getInstance().post(new RoomLogicEvent.RoomUsersChangeBro(userList.size()));
                }

                Logger.info("dev3","getUserListLen="+messageUserList.getUserListLen());
                // When the message reports a list length of 0, both the mic list and the song
                // queue are requested with type 3, the query type in the song handler.
                if (messageUserList.getUserListLen() == 0) {
                    RoomUserManager.getInstance().sendOpenMicOpt(3, null);
                    ChooseSongManager.getInstance().sendChooseSongOpt(3, null);
                }
                break;
        }
    }

    public void requestUserList() {
        // Returns silently without a connection; the room ID goes in roomId64 with the int roomId
        // field at -1, as in the song requests.
        if (ktvRoomServer == null) {
            return;
        }
        RedtoneRoomUserList_pb.RequestRoomUserList.Builder builder1 =
                RedtoneRoomUserList_pb.RequestRoomUserList.newBuilder();
        builder1.setSessionKey(ktvRoomServer.tryHeartbeat());
        builder1.setUserId(UserManager.getUid2());
        builder1.setRoomId64(roomId);
        builder1.setRoomId(-1);
        ktvRoomServer.sendPack(
                (short) 1006,
                builder1.build()
        );
    }

    public void setmKtvRoomServer(RoomServerConnection ktvRoomServer) {
        this.ktvRoomServer = ktvRoomServer;
    }


    public void sendFlowerRequest(int opType) {
        if (ktvRoomServer == null) {
            return;
        }
        RedtoneRoomFlowerRQ_pb.RedtoneRoomFlowerRQ.Builder builder1 =
                RedtoneRoomFlowerRQ_pb.RedtoneRoomFlowerRQ.newBuilder();
        builder1.setUserid(UserManager.getUid2());
        // Uses the stored room ID, which is 0 after unregister; opType is passed through
        // unchanged.
        builder1.setRoomId64(getRoomId());
        builder1.setRoomid(-1);
        builder1.setSessionkey(ktvRoomServer.tryHeartbeat());
        builder1.setOptype(opType);
        ktvRoomServer.sendPack(
                (short) 1031,
                builder1.build()
        );
    }


    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public List<RoomUserInfo> convertUserList(List<RedtoneRoomUserList_pb.UserInfo> list) {
        List<RoomUserInfo> objs = new ArrayList<>();
        // null or empty input gives a new empty list.
        if (list == null || list.size() == 0) {
            return objs;
        }
        RoomUserInfo roomUserInfo;
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            roomUserInfo = new RoomUserInfo();
            roomUserInfo.inject(list.get(i));
            roomUserInfo.roomUserType = identity;
            // Every master in the page overwrites masterUserId, so the last one listed is kept,
            // and each posts its own RoomMasterBro.
            if (roomUserInfo.isMaster()) {
                setMasterUserId(roomUserInfo.getUserId());
                EventBusHelper.getInstance().post(new RoomServerEvent.RoomMasterBro(roomUserInfo.getUserId()));
            }
            objs.add(roomUserInfo);
        }
        return objs;
    }

    public RoomUserInfo findUser(long userId) {
        // Linear scan under lock that returns the first match, or null.
        synchronized (lock) {
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getUserId() == userId) {
                    return userList.get(i);
                }
            }
        }
        return null;
    }


}
