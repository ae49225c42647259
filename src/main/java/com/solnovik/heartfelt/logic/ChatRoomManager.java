/*
 * Tracks the member list of the chat room the user is in and sends room requests over the socket
 * servers. setRoomInfo and setRoomServer must be called first. Events whose room id differs from
 * roomId64 are dropped, and the user-list and gift requests return early while roomServer is null.
 * Join, leave, list and verification messages arrive on a background thread through the event bus.
 * They change roomUsers under lock, then post change events carrying the count from
 * getSortedUsers. A Handler loop started by startRequesting asks for chat room status every five
 * minutes until stopRequests clears it, and enterRoom launches the room screen.
 */
package com.solnovik.heartfelt.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.ChatRoomStatus;
import com.solnovik.heartfelt.ui.hall.chat.ChatRoomActivity;
import com.solnovik.heartfelt.utils.LogUtils;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.RoomParams;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.BaseRoomManager;
import com.solnovik.ktv.socket.ChatRoomServer;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.ServerMessage;

import app.event.EventBusHelper;

import guagua.RedtoneHallQueryRoomInfoRQ_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomPresentGoodsRQ_pb;
import guagua.RedtoneRoomUserList_pb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomManager extends BaseRoomManager implements Handler.Callback {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but init must still
     * run before the Handler loop can work.
     */
    private static ChatRoomManager instance = new ChatRoomManager();
    /**
     * 5 * 60000 = 300000 ms, the delay between chat room status requests.
     */
    private static int refreshIntervalMs = 5 * 60000;

    private Context context;
    private SingRequest request;
    ChatRoomServer roomServer;

    private int roomMode;
    /**
     * Mutated under lock by the event handlers, while findRoomUser and getRoomUsers read it
     * without taking the lock.
     */
    private ArrayList<RoomUserInfo> roomUsers = new ArrayList<>();
    private long roomId64;
    /**
     * Set by toRoomUsers to the user id of any member flagged as master.
     */
    private long pendingRoomId;
    private Handler handler;
    long lastRequestTime;
    long lastUserListTime;
    long lastEnterTime;
    /**
     * Public so that callers outside the class can hold the same monitor while reading roomUsers.
     */
    public final Object lock = new Object();

    private ChatRoomManager() {

    }

    public static ChatRoomManager getInstance() {
        return instance;
    }

    /**
     * Walks from the end so that removals do not shift indexes still to be visited, and keeps the
     * last entry for each user id: [A1, B, A2] keeps A2, then B, then drops A1, leaving [B, A2].
     */
    private void removeDuplicateUsers() {
        HashSet<Long> userSet = new HashSet<>();
        for (int i = roomUsers.size() - 1; i >= 0; i--) {
            RoomUserInfo user = roomUsers.get(i);
            if (userSet.contains(user.getUserId())) {
                roomUsers.remove(i);
            } else {
                userSet.add(user.getUserId());
            }
        }
    }

    /**
     * The Handler is built with this as its callback and binds to the Looper of the calling
     * thread, so handleMessage runs on that thread.
     */
    public void init(Context ctx) {
        super.register();
        this.context = ctx;
        handler = new Handler(this);
        request = new SingRequest();
    }

    public void setPendingRoomId(long pendingRoomId) {
        this.pendingRoomId = pendingRoomId;
    }

    /**
     * Resetting roomId64 to 0 makes onEventRoomUsers ignore any room message whose room id is
     * non-zero.
     */
    @Override
    protected void unregister() {
        super.unregister();
        roomUsers.clear();
        roomId64 = 0;
        if (this.roomServer != null) {
            this.roomServer = null;
        }
    }

    /**
     * Removing every pending message ends the self-rescheduling status loop started by
     * startRequesting.
     */
    public void stopRequests() {
        LogUtils.logCaller();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public ArrayList<RoomUserInfo> getRoomUsers() {
        return roomUsers;
    }

    public long getRoomId64() {
        return roomId64;
    }

    /**
     * Message 1 sends a status request and queues the next one, which keeps the polling running;
     * other message codes are reported as unhandled.
     */
    @Override
    public boolean handleMessage(Message message) {
        LogUtils.logCaller("handleMessage: " + message.what);
        switch (message.what) {
            case 1:
                request.getChatRoomStatus();
                LogUtils.logCaller("WAIT_TO_REQUEST: " + message.what);
                handler.sendEmptyMessageDelayed(1, refreshIntervalMs);
                return true;
        }
        return false;
    }

    /**
     * Copies roomUsers under lock, drops super users and the current user, and sorts by
     * RoomUserInfo's natural order. The result is a new list, so callers may change it freely.
     */
    public ArrayList<RoomUserInfo> getSortedUsers() {
        ArrayList<RoomUserInfo> userList = new ArrayList<>();
        synchronized (lock) {
            ArrayList<RoomUserInfo> tmpUserList = (ArrayList<RoomUserInfo>) roomUsers.clone();
            for (int i = 0; i < tmpUserList.size(); i++) {
                if ((!tmpUserList.get(i).isSuper()) && (tmpUserList.get(i).getUserId() != UserManager.getUid2())) {
                    userList.add(tmpUserList.get(i));
                }
            }
            Collections.sort(userList);
        }
        return userList;
    }

    /**
     * Returns false when the current user is not in roomUsers.
     */
    public boolean isCurrentUserMaster() {
        RoomUserInfo currentUser = findRoomUser(UserManager.getUid2());
        if (currentUser != null && currentUser.isMaster()) {
            return true;
        }
        return false;
    }

    public boolean isCurrentUserSuper() {
        RoomUserInfo currentUser = findRoomUser(UserManager.getUid2());
        if (currentUser != null && currentUser.isSuper()) {
            return true;
        }
        return false;
    }

    /**
     * Stops the polling but keeps the Handler, so a later startRequesting reuses it instead of
     * calling init again.
     */
    public void release() {
        LogUtils.logCaller("ChatRoomManager onDestroy()");
        this.context = null;
        stopRequests();
    }

    /**
     * Sent through HallServer rather than the room server, with a session key taken from
     * connectInternal.
     */
    public void requestRoomInfo() {
        LogUtils.logCaller();
        RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.Builder builder = RedtoneHallQueryRoomInfoRQ_pb.RedtoneHallQueryRoomInfoRQ.newBuilder();
        builder.setQueryid(-1);
        builder.setSessionkey(HallServer.getInstance().connectInternal());
        builder.setQuerytype(3);
        builder.setFromType(1000);
        HallServer.getInstance().sendPack((short) 5021, builder.build());
    }

    /**
     * The timestamp is recorded even when no room server is set and the method returns without
     * sending.
     */
    public void requestRoomUsers() {
        lastRequestTime = System.currentTimeMillis();
        if (this.roomServer == null) {
            return;
        }
        // Registration is done lazily here so that the user-list reply reaches onEventRoomUsers.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        RedtoneRoomUserList_pb.RequestRoomUserList.Builder builder = RedtoneRoomUserList_pb.RequestRoomUserList.newBuilder();
        builder.setSessionKey(this.roomServer.tryHeartbeat());
        builder.setUserId(UserManager.getUid2());
        builder.setRoomId64(roomId64);
        builder.setRoomId(-1);
        roomServer.sendPack((short) 1006, builder.build());
        LogUtils.logCaller("REDTONE_PACK_CL_CAS_USER_LIST_RQ");
    }

    /**
     * Initializes with the application context if init has not run yet. It clears any pending
     * request before scheduling, so repeated calls never stack loops, and the first request goes
     * out only after a full interval.
     */
    public void startRequesting() {
        if (handler == null) {
            init(SingApplication.getInstance());
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, refreshIntervalMs);
    }

    /**
     * 处理房间成员列表变化及新用户事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRoomUsers(ServerMessage.RoomMsg msg) {
        LogUtils.logCaller();
        // Runs on an event-bus background thread; messages for any other room id are dropped.
        if (msg.roomId != roomId64) {
            return;
        }
        short mainCmd = msg.getCmd();
        switch (mainCmd) {
            // Entries are appended whenever the list is non-empty. The loaded and count events are
            // posted only when the message's length field is 0.
            case 1007: {
                RedtoneRoomUserList_pb.MessageUserList myMessage = (RedtoneRoomUserList_pb.MessageUserList) msg
                        .getMessage();
                if (myMessage.getUserListList().size() != 0) {
                    lastUserListTime = System.currentTimeMillis();
                    synchronized (lock) {
                        roomUsers.addAll(toRoomUsers(myMessage.getUserListList()));
                        removeDuplicateUsers();
                    }
                }
                if (myMessage.getUserListLen() == 0) {
                    EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUserGeted());
                    EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(getSortedUsers().size()));
                }
                LogUtils.logCaller("REDTONE_PACK_CL_CAS_USER_LIST_MSG: " + myMessage.getUserListLen());
            }
            break;
            case 1005: {
                RedtoneRoomLogin_pb.MessageUserLeaveRoom myMessage = (RedtoneRoomLogin_pb.MessageUserLeaveRoom) msg
                        .getMessage();
                RoomUserInfo roomUser = findRoomUser(myMessage.getUserId());
                // Gender and super flags are read before removal, because the entry is gone by the
                // time the leave event is posted; an unknown user gives false for both.
                boolean isMale = roomUser != null && roomUser.isMale();
                boolean isSuper = roomUser != null && roomUser.isSuper();
                synchronized (lock) {
                    for (int i = 0; i < roomUsers.size(); i++) {
                        if (roomUsers.get(i).getUserId() == myMessage.getUserId()) {
                            roomUsers.remove(i);
                            break;
                        }
                    }
                }
                EventBusHelper.getInstance().post(
                        new RoomLogicEvent.XQRoomUserLeave(myMessage.getUserId(), myMessage.getLeaveRoomType(), isMale,
                                isSuper));
                EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(getSortedUsers().size()));
            }
            break;
            case 1003: {
                RedtoneRoomLogin_pb.MessageUserJoinRoom myMessage = (RedtoneRoomLogin_pb.MessageUserJoinRoom) msg
                        .getMessage();
                // A user already in the list causes an early return, so no change or arrival
                // events are posted for them.
                RoomUserInfo existUser = findRoomUser(myMessage.getUserId());
                if (existUser != null) {
                    return;
                }
                RoomUserInfo user = new RoomUserInfo();
                // roomMode comes from setRoomInfo and is passed into how the member entry is
                // filled.
                user.injectByXQRoom(myMessage, roomMode);
                synchronized (lock) {
                    roomUsers.add(user);
                    removeDuplicateUsers();
                }
                EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(getSortedUsers().size()));
                EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUserComeBro(user, -1));
                Log.i("roomlog11", "---新用户加入--");
            }
            break;
            case 1070: {
                RedtoneRoomLogin_pb.VerifyNewUserRS myMessage = (RedtoneRoomLogin_pb.VerifyNewUserRS) msg
                        .getMessage();
                // Only a result of 0 updates the flag, and only for a user already in the list:
                // any non-zero status marks them as new.
                if (myMessage.getResult() == 0) {
                    RoomUserInfo existUser = findRoomUser(myMessage.getUserID());
                    if (existUser != null) {
                        existUser.newUser = (myMessage.getStatus() != 0);
                        EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(getSortedUsers().size()));
                    }
                }
            }
            break;
        }
    }

    /**
     * Only logs; it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSendPackResult(ChatRoomStatus msg) {
        LogUtils.logCaller("onEventSendPackResult:");
    }

    public void setRoomServer(ChatRoomServer roomServer) {
        this.roomServer = roomServer;
    }

    @Override
    protected void register() {
        super.register();
    }

    /**
     * Linear search that returns the first entry with the id, or null.
     */
    public RoomUserInfo findRoomUser(long userId) {
        for (int i = 0; i < roomUsers.size(); i++) {
            if (roomUsers.get(i).getUserId() == userId) {
                return roomUsers.get(i);
            }
        }
        return null;
    }

    /**
     * A missing room server makes this return silently, while a receiver not in roomUsers shows a
     * toast. isPackage 0 goes to the hall gift request, and any other value goes to the package
     * request.
     */
    public void sendGift(long recvUserId, String goodsId, String giftPrice, String descUrl, int count, int isOppositeSex, int goodType, int isPackage) {
        lastRequestTime = System.currentTimeMillis();
        if (this.roomServer == null) {
            return;
        }
        RoomUserInfo userInfo = findRoomUser(recvUserId);
        if (userInfo == null) {
            ToastUtils.showLongToast(SingApplication.getInstance(), "该用户已离开房间");
            return;
        }
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }
        if (isPackage == 0) {
            sendGiftToHall(recvUserId, goodsId, giftPrice, descUrl, count, isOppositeSex);
        } else {
            sendPackageGift(recvUserId, goodsId, descUrl, count, goodType);
        }
        LogUtils.logCaller("PACK_REDTONE_CL_CAS_PRESENT_GOODS_RQ");
    }

    /**
     * 大厅赠送接口
     */
    private void sendGiftToHall(long recvUserId, String goodsId, String descUrl, String giftPrice, int count, int isOppositeSex) {
        RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ.Builder builder = RedtoneRoomPresentGoodsRQ_pb.RedtoneRoomPresentGoodsRQ
                .newBuilder();
        // Both the room id and the room owner id are filled with roomId64.
        builder.setRoomId64(getInstance().getRoomId64());
        builder.setRoomOwnerId64(getInstance().getRoomId64());
        builder.setRoomType(4);
        builder.setRoomid(-1);

        builder.setUserid(UserManager.getUid2());

        builder.setRecvuserid(recvUserId);
        // Integer.parseInt throws NumberFormatException for non-numeric ids, and nothing here
        // catches it.
        builder.setGoodsid(Integer.parseInt(goodsId));
        builder.setBasegoodsid(Integer.parseInt(descUrl));
        // Friends get 0. Others get 1 when the parsed price is at least 20, so "19.5" gives 0 and
        // "20" gives 1.
        if (FriendsManager.getInstance().isFriend(recvUserId)) {
            builder.setIsAddGoodFriend(0);
        } else {
            builder.setIsAddGoodFriend(Double.parseDouble(giftPrice) >= 20 ? 1 : 0);
        }
        builder.setGoodscount(count);
        builder.setIsOppositeSex(isOppositeSex);
        roomServer.sendPack((short) 1033, builder.build());
    }

    /**
     * 背包赠送接口
     */
    private void sendPackageGift(long recvUserId, String goodsId, String giftPrice, int count, int goodType) {
        // Sent with sendPackDirect and a session key from tryHeartbeat, while the hall gift goes
        // through sendPack.
        RedtoneRoomLogin_pb.PackageRQ.Builder builder = RedtoneRoomLogin_pb.PackageRQ.newBuilder();
        builder.setI64SendUserID(UserManager.getUid2());
        builder.setI64RecvUserID(recvUserId);
        builder.setRoomID(getInstance().getRoomId64());
        builder.setIGoodID(Integer.parseInt(goodsId));
        builder.setIGoodCount(count);
        builder.setSessionKey(roomServer.tryHeartbeat());
        builder.setIGoodType(goodType);
        // Same friend rule as the hall gift: 0 for friends, otherwise 1 when the parsed price is
        // 20 or more.
        if (FriendsManager.getInstance().isFriend(recvUserId)) {
            builder.setMIIsAddGoodFriend(0);
        } else {
            builder.setMIIsAddGoodFriend(Double.parseDouble(giftPrice) >= 20 ? 1 : 0);
        }
        roomServer.sendPackDirect((short) 1105, builder.build());
    }

    /**
     * This must be called before events can be matched, since onEventRoomUsers compares against
     * roomId64 and member entries are built with roomMode.
     */
    public void setRoomInfo(long roomId, int roomMode) {
        this.roomId64 = roomId;
        this.roomMode = roomMode;
        lastEnterTime = System.currentTimeMillis();
    }

    /**
     * A null or empty input gives an empty list. The local roomUsers hides the field of the same
     * name, so the field is left untouched here.
     */
    public List<RoomUserInfo> toRoomUsers(List<RedtoneRoomUserList_pb.UserInfo> userInfos) {
        List<RoomUserInfo> roomUsers = new ArrayList<>();
        if (userInfos == null || userInfos.size() == 0) {
            return roomUsers;
        }
        for (int i = 0, size = userInfos.size(); i < size; i++) {
            RoomUserInfo user = new RoomUserInfo();
            user.injectByXQRoom(userInfos.get(i), roomMode);
            // Besides building the list, this records the master's user id through
            // setPendingRoomId.
            if (user.isMaster()) {
                setPendingRoomId(user.getUserId());
            }
            roomUsers.add(user);
        }
        return roomUsers;
    }

    /**
     * Shows a toast and does nothing else when there is no network; otherwise it packs the room
     * details into RoomParams and starts ChatRoomActivity.
     */
    public static void enterRoom(final Context context, final long roomId64, final String roomIp, final int roomPort, int roomType, final int type, final String anchor_url, final boolean withRoomsData, final int fromType) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showLongToast(context, "没有连接网络哦！");
        } else {
            RoomParams params = new RoomParams();
            params.roomName = "";
            params.isCreatRoom = false;
            params.shareState = -1;
            params.roomState = roomType;
            params.password = "-1";
            params.roomId = roomId64;
            params.casaddr = roomIp;
            params.casport = roomPort;
            params.description = "";
            params.type = type;
            params.anchor_url = anchor_url;
            params.withRoomsData = withRoomsData;
            params.isFirstEnter = true;
            params.fromType = fromType;
            // Replaces the empty roomName assigned at the top with a fixed title.
            params.roomName = "多人大厅-邀您一起嗨聊";
            Intent intent = new Intent(context, ChatRoomActivity.class);
            intent.putExtra("room_params", params);
            LogUtils.logCaller("params: " + params.toString());
            // Gift state is torn down before the room activity starts.
            GiftManager.destroy();
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
