/*
 * Tracks the heart ranking of the current room over a RoomServerConnection. requestHeartTopList
 * stamps a new timestamp, empties the accumulated list and asks for one user's ranking.
 * onEventHeartList runs on a background EventBus thread and ignores messages for other rooms. It
 * appends each matching ranking page until the announced total is reached, then posts a HeartTop
 * event. Mic heart value updates are converted, sorted and posted as HeartTopChangeUI.
 * setXQRoomServer and setRoomId must be called first: without a server the requests do nothing,
 * and without a room id they send 0.
 */
package com.solnovik.ktv.room;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.HeartTopInfo;
import com.solnovik.ktv.bean.HeartTopUserInfo;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;

import guagua.RedtoneGuardRQ_pb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交友厅心动榜管理实现
 */
public class HeartTopManager extends BaseRoomManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static HeartTopManager INSTANCE = new HeartTopManager();

    RoomServerConnection xqRoomServer;

    /**
     * Holds the ranking pages answered for the latest request. requestHeartTopList clears it and
     * the 1065 case appends to it.
     */
    ArrayList<HeartTopUserInfo> heartTopUsers;
    /**
     * Copied into each requestHeartTopList request as timeSps. A 1065 response carrying any other
     * value is discarded.
     */
    public long rankingTimeStamp; //校验心动发消息的时间

    private HeartTopManager() {
        heartTopUsers = new ArrayList<>();
    }

    public static HeartTopManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected void register() {
        super.register();
    }

    private long roomId;

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void unregister() {
        super.unregister();
        // Zeroing the room id makes the room filter in onEventHeartList reject later messages from
        // the room just left, unless a message itself carries room 0.
        roomId = 0;
    }

    /**
     * 查询排行版
     */
    public void requestRankingList() {
        // Without a server connection the request is skipped silently.
        if (xqRoomServer == null) {
            return;
        }

        RedtoneGuardRQ_pb.RedtoneRankingListRQ.Builder builder = RedtoneGuardRQ_pb.RedtoneRankingListRQ.newBuilder();
        builder.setSessionkey(xqRoomServer.getSessionKey());
        builder.setRoomID(roomId);
        builder.setUserID(UserManager.getUid2());
        xqRoomServer.sendPack((short) 1066, builder.build());
    }

    /**
     * 处理本房间的心动榜排行结果和麦上心动值变化消息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void onEventHeartList(ServerMessage.RoomMsg message) {

        // The method is synchronized with requestHeartTopList, so a new request cannot clear the
        // list or change the timestamp halfway through handling a page.
        if (message.roomId != roomId) {
            return;
        }

        switch (message.getCmd()) {

            case 1065:

                RedtoneGuardRQ_pb.RedtoneRankingListRS reponse = (RedtoneGuardRQ_pb.RedtoneRankingListRS) message.getMessage();
                if (reponse.getTimeSps() != rankingTimeStamp) {
                    return;
                }

                // Only successful answers to a query made by this user are used; any other result
                // leaves the list untouched and posts nothing.
                if (reponse.getResult() == 0 && reponse.getOptUserID() == UserManager.getUid2()) {
                    if (reponse.getItemlistList().size() != 0) {
                        List<HeartTopUserInfo> list = convertRankingItems(reponse.getItemlistList());
                        heartTopUsers.addAll(list);
                    }

                    // Pages are summed until they cover the total. With a total of 25 sent as
                    // pages of 10, 10 and 5 items, only the third page posts the event. A total of
                    // 0 posts at once with an empty list.
                    if (heartTopUsers.size() >= reponse.getTotalCount()) {
                        // The ranked user's photo, nickname and id come from the room user list
                        // kept by XiangQinRoomManager.
                        RoomUserInfo userInfo = XiangQinRoomManager.getInstance().getUserById(reponse.getUserID());
                        String headurl = userInfo.getUserPhotoUrl();
                        String headName = userInfo.getUserNikeName();
                        long userId = userInfo.getUserId();
                        // The posted event holds the same list instance that the next
                        // requestHeartTopList clears.
                        EventBusHelper.getInstance().post(new RoomLogicEvent.HeartTop(reponse.getHeartBeatValue(),
                                headurl,
                                headName,
                                String.valueOf(userId),
                                heartTopUsers));
                    }
                }

                break;


            case 1068:
                RedtoneGuardRQ_pb.RedtoneHeartBeatID redtoneHeartBeatID = (RedtoneGuardRQ_pb.RedtoneHeartBeatID) message.getMessage();
                // A positive count posts the sorted mic ranking; a count of zero posts null in its
                // place.
                if (redtoneHeartBeatID.getArrayCount() > 0) {
                    ArrayList<HeartTopInfo> heartTopInfos = convertMicRankItems(redtoneHeartBeatID.getUserListList());
                    // Order comes from HeartTopInfo's own comparison.
                    Collections.sort(heartTopInfos);
                    EventBusHelper.getInstance().post(new RoomLogicEvent.HeartTopChangeUI(redtoneHeartBeatID.getMicUserID(), heartTopInfos));
                } else if (redtoneHeartBeatID.getArrayCount() == 0) {
                    EventBusHelper.getInstance().post(new RoomLogicEvent.HeartTopChangeUI(redtoneHeartBeatID.getMicUserID(), null));
                }
                break;
            default:
                break;

        }
    }


    public void setXQRoomServer(RoomServerConnection roomServer) {
        this.xqRoomServer = roomServer;
    }

    /**
     * 查询某个用户的心动榜
     */
    public synchronized void requestHeartTopList(long userId) {
        if (xqRoomServer == null) {
            return;
        }
        // The current time serves as the request token. Stamping it and clearing the list together
        // means pages answering any earlier request are rejected rather than mixed in.
        rankingTimeStamp = System.currentTimeMillis();
        heartTopUsers.clear();
        RedtoneGuardRQ_pb.RedtoneRankingListRQ.Builder builder = RedtoneGuardRQ_pb.RedtoneRankingListRQ.newBuilder();
        builder.setSessionkey(xqRoomServer.getSessionKey());
        builder.setRoomID(roomId);
        builder.setUserID(userId);
        // The requester's own id travels as optUserID, and the 1065 case checks it against the
        // current user.
        builder.setOptUserID(UserManager.getUid2());
        builder.setTimeSps(rankingTimeStamp);
        xqRoomServer.sendPack((short) 1064, builder.build());
    }


    /**
     * Returns an empty list for null or empty input; otherwise each item fills a new
     * HeartTopUserInfo through inject, keeping input order.
     */
    public List<HeartTopUserInfo> convertRankingItems(List<RedtoneGuardRQ_pb.RankingListItem> items) {
        List<HeartTopUserInfo> list = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return list;
        }

        for (int i = 0, len = items.size(); i < len; i++) {
            HeartTopUserInfo userInfo = new HeartTopUserInfo();
            userInfo.inject(items.get(i));
            list.add(userInfo);
        }
        return list;
    }


    /**
     * @param items 心动值信息的麦上的用户
     * @return 返回用于更新UI的排行版
     */
    public ArrayList<HeartTopInfo> convertMicRankItems(List<RedtoneGuardRQ_pb.RedtoneMicRankItem> items) {
        // Maps each mic item's money count, user id and url into a HeartTopInfo, in input order;
        // null or empty input gives an empty list.
        ArrayList<HeartTopInfo> list = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return list;
        }
        RedtoneGuardRQ_pb.RedtoneMicRankItem redtoneMicRankItem;
        for (int i = 0, len = items.size(); i < len; i++) {
            redtoneMicRankItem = items.get(i);
            HeartTopInfo heartTopInfo = new HeartTopInfo(redtoneMicRankItem.getMoneyCount(), redtoneMicRankItem.getUserID(), redtoneMicRankItem.getUrl());
            list.add(heartTopInfo);
        }
        return list;
    }
}
