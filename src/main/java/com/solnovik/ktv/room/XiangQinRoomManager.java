/*
 * Keeps the client-side state of one joined room (its user list, its on-mic list, the host id and
 * the room type) and builds the outgoing requests for that room. A background EventBus handler
 * filters server messages by the room id stored in enterRoom. It updates users and micUsers under
 * lock and then posts RoomLogicEvent notices; other code reads the results back through
 * getSortedUsers, getMicUsersCopy and the guest lookups. Most outgoing methods build a protobuf
 * request stamped with the room id and a session key from the room connection, and send it under a
 * numeric command. They do nothing until setXQRoomServer has supplied a connection, and unregister
 * clears the lists and the room id so the next room starts empty.
 */
package com.solnovik.ktv.room;

import android.util.Log;

import app.event.EventBusHelper;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.http.rs.FemaleGusterListBean;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.bean.RoomMicUserInfo;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.RoomServerConnection;
import com.solnovik.ktv.socket.ServerMessage;

import guagua.RedtoneGuardRQ_pb;
import guagua.RedtoneHallLoginRQ_pb;
import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomUserList_pb;
import guagua.RedtoneRoomXQMicUser_pb;
import guagua.XiangQinMicManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiangQinRoomManager extends BaseRoomManager{
	
	/**
	 * Created eagerly with the class, so getInstance always returns this one object and all
	 * callers share its lists and fields.
	 */
	private static XiangQinRoomManager instance = new XiangQinRoomManager();
	/**
	 * Connection to the room server; every send method returns without sending while it is null.
	 */
	RoomServerConnection xeRoomServerConn;
	/**
	 * Wall-clock milliseconds recorded by enterRoom; here it is only read back through
	 * getEnterTime.
	 */
	long enterTime;
	/**
	 * Raw map from a user id string to the recommended-user record that was current when
	 * addInvitedUser accepted it; isInvited checks its keys and unregister empties it.
	 */
	private Map invitedUserIds = new HashMap();
	/**
	 * Guards users in the 1007 and 1003 branches and in getSortedUsers, and micUsers in the 1098
	 * and 1100 branches and in its copy, find and remove methods. It is public so outside code can
	 * hold it while reading users.
	 */
	public final Object lock = new Object();
	/**
	 * Assigned from outside this class; hasFreeTimes treats any value above 0 as available, for
	 * non-female users only.
	 */
	public int freeTimes;
	/**
	 * Users of the current room in arrival order, kept unique by user id; written by the event
	 * handler on a background thread.
	 */
	private ArrayList<RoomUserInfo> users = new ArrayList<>();
	/**
	 * Users on the date-room mic; a 1098 join puts the new entry at the front.
	 */
	private ArrayList<RoomMicUserInfo> micUsers = new ArrayList<>();
	/**
	 * Set by enterRoom and reset to 0 by unregister; incoming messages for any other room id are
	 * dropped.
	 */
	private long roomId;
	/**
	 * Room type 1 selects the isFemaleGust/isMaleGust checks and the MatchRoom report name; any
	 * other value selects the EXC checks and the PrivateRoom report name.
	 */
	private int roomType;
	/**
	 * Written by setShizhuUserId and by toRoomUsers whenever a converted user isMaster; used as
	 * the default box receiver and in the put-down-mic, recharge and switch requests.
	 */
	private long shizhuUserId;
	RedtoneRoomLogin_pb.LuckyOptID luckyOptID;

	/**
	 * Set only when the current user is not the host; addInvitedUser and isInvited compare ids
	 * against it while roomId is nonzero.
	 */
	private FemaleGusterListBean.Data.DataBean recommendUser;

	public void clearRecommendUser() {
		if (recommendUser!=null) {
			recommendUser = null;
		}
	}

	private XiangQinRoomManager() {

	}

	boolean loading;

	public static XiangQinRoomManager getInstance() {
		return instance;
	}

	public long getShizhuUserId() {
		return shizhuUserId;
	}

	public void setShizhuUserId(long shizhuUserId) {
		this.shizhuUserId = shizhuUserId;
	}

	/**
	 * The only assignment of the connection here, so every send method stays a no-op until this
	 * has been called.
	 */
	public void setXQRoomServer(RoomServerConnection conn) {
		this.xeRoomServerConn = conn;
	}

	public RoomServerConnection getXQRoomServer() {
		return xeRoomServerConn;
	}

	/**
	 * Must run before the room's messages arrive, since onEventRoomUsers discards any message
	 * whose roomId differs from the one stored here.
	 */
	public void enterRoom(long roomId, int xeGalleryType) {
		this.roomId = roomId;
		this.roomType = xeGalleryType;
		this.enterTime = System.currentTimeMillis();
	}

	/**
	 * EventBus calls this on a background thread, so list changes are made under lock, and
	 * listeners learn of them through posted RoomLogicEvent objects rather than through return
	 * values.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventRoomUsers(ServerMessage.RoomMsg msg) {
		if (msg.roomId != this.roomId) {
			return;
		}
		switch (msg.getCmd()) {
		// The user list can arrive in several 1007 packets. Each nonempty packet is appended and
		// deduplicated, and a packet whose declared length is 0 is treated as the end, which
		// triggers the notices and the visit report.
		case 1007://房间用户列表
			RedtoneRoomUserList_pb.MessageUserList message = (RedtoneRoomUserList_pb.MessageUserList) msg.getMessage();
			if (message.getUserListList().size() != 0) {
				synchronized (lock) {
					users.addAll(toRoomUsers(message.getUserListList()));

					// Appending a batch can repeat users already held from an earlier packet or
					// from a 1003 join; deduplication keeps the later copy.
					removeDuplicateUsers();
				}
			}
			if (message.getUserListLen() == 0) {
				EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUserGeted());
				// The posted count comes from getSortedUsers, so super users are not counted, and
				// neither is the host when the current user is the host.
				EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(getSortedUsers().size()));
				//上报访问时长
				RoomReportManager xiangQinRoomReportManager = RoomReportManager.getInstance();
				// The reported guest ids come from the list just filled; a missing female or male
				// guest is sent as an empty string rather than skipping the report.
				ReportActionBean reportActionBean = new ReportActionBean(UserManager.getUserName(),
						(roomType == 1 ? "MatchRoom_VisitDuration"
								: "PrivateRoom_VisitDuration"),
						SingApplication.userId, getShizhuUserId() + "",
						getFemaleGuestUser() != null ? getFemaleGuestUser().getUserId() + "" : "",
						getMaleGuestUser() != null ? getMaleGuestUser().getUserId() + "" : "",
						SingApplication.startTime + "");
				xiangQinRoomReportManager.reportAction(reportActionBean);
			}
			break;
		case 1003://用户加入房间
			RedtoneRoomLogin_pb.MessageUserJoinRoom xeMsg = (RedtoneRoomLogin_pb.MessageUserJoinRoom) msg.getMessage();
			// A join for a user already in the list returns early, so no join or count notices are
			// posted for that user. The check runs outside the lock, and the dedup after the add
			// still removes a copy that slips in between.
			if (getUserById(xeMsg.getUserId()) != null) {
				return;
			}
			RoomUserInfo userInfo = new RoomUserInfo();
			userInfo.injectByXQRoom(xeMsg, roomType);
			synchronized (lock) {
				users.add(userInfo);
				removeDuplicateUsers();
			}
			EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(getSortedUsers().size()));
			EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUserComeBro(userInfo, -1));
			Log.i("xie11", "---新用户加入--");
			break;
		case 1005://用户离开房间
			RedtoneRoomLogin_pb.MessageUserLeaveRoom xqMsg = (RedtoneRoomLogin_pb.MessageUserLeaveRoom) msg.getMessage();
			// The leaving user is looked up before removal so its male and super flags can still
			// be read. If the user is unknown, both flags are false and the leave notice is posted
			// anyway.
			RoomUserInfo leave = getUserById(xqMsg.getUserId());
			boolean isM = leave != null && leave.isMale();
			boolean isSu = leave != null && leave.isSuper();
			synchronized (lock) {
				// Removes only the first entry with that id, which is enough because the dedup run
				// after every add keeps ids unique.
				for (int i = 0; i < users.size(); i++) {
					if (users.get(i).getUserId() == xqMsg.getUserId()) {
						users.remove(i);
						break;
					}
				}
			}
			EventBusHelper.getInstance().post(
					new RoomLogicEvent.XQRoomUserLeave(xqMsg.getUserId(), xqMsg.getLeaveRoomType(), isM, isSu));
			EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(getSortedUsers().size()));
			break;
		case 1070://上麦信息验证处理结果
			RedtoneRoomLogin_pb.VerifyNewUserRS xqMsg1 = (RedtoneRoomLogin_pb.VerifyNewUserRS) msg.getMessage();
			// Only a zero result is applied, and newUser becomes true for any nonzero status; for
			// example, status 2 gives true and status 0 gives false.
			if (xqMsg1.getResult() == 0) {
				RoomUserInfo userInfo1 = getUserById(xqMsg1.getUserID());
				if (userInfo1 != null) {
					userInfo1.newUser = xqMsg1.getStatus() == 0 ? false : true;
					EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomUsersChangeBro(getSortedUsers().size()));
				}
			}
			break;
		//约会广播麦上和下麦
		case 1098:
			RedtoneRoomLogin_pb.PretendVipRoomLoginID roomLoginID = (RedtoneRoomLogin_pb.PretendVipRoomLoginID) msg.getMessage();
			synchronized (lock) {
			// Opt types 3, 5 and 7 update the stored user state; 2, 4, 6 and 8 remove the user; 1
			// adds. Any other value changes nothing but still posts the mic notice below.
			// removeMicUser and getMicUserById lock the same monitor again, which Java allows for
			// the thread that already holds it.
			switch (roomLoginID.getOptType()) {
				case 1://有人上麦，需要增加
					// Removing the user first means a repeated join moves that user to the front
					// instead of leaving the older entry in place.
					removeMicUser(roomLoginID.getUserId());
					RoomMicUserInfo roomMicUserInfo = new RoomMicUserInfo();
					roomMicUserInfo.inject(roomLoginID);
					micUsers.add(0, roomMicUserInfo);
					removeDuplicateMicUsers();
					break;
				case 2:
					removeMicUser(roomLoginID.getUserId());
					break;
				case 3://信息更新
					RoomMicUserInfo manInfo = getMicUserById(roomLoginID.getUserId());
					if (manInfo != null) {
						manInfo.setUser_state(roomLoginID.getUserState());
					}
					break;
				case 4:
					removeMicUser(roomLoginID.getUserId());
					break;
				case 5://信息更新
					RoomMicUserInfo manInfo1 = getMicUserById(roomLoginID.getUserId());
					if (manInfo1 != null) {
						manInfo1.setUser_state(roomLoginID.getUserState());
					}
					break;
				case 6:
					removeMicUser(roomLoginID.getUserId());
					break;
				case 7://信息更新
					RoomMicUserInfo manInfo2 = getMicUserById(roomLoginID.getUserId());
					if (manInfo2 != null) {
						manInfo2.setUser_state(roomLoginID.getUserState());
					}
					break;
				case 8:
					removeMicUser(roomLoginID.getUserId());
					break;
			}
			}

			// Posted after the lock is released, for every 1098 message whatever its opt type.
			EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomMicUsersChangeBro());
			break;
		case 1100://约会房间麦上人数
			RedtoneRoomLogin_pb.PretendVipRoomListRS roomListRS = (RedtoneRoomLogin_pb.PretendVipRoomListRS) msg.getMessage();
			// Same paging as the 1007 user list: nonempty packets are appended and deduplicated,
			// and the mic notice is posted only for a packet declaring length 0.
			if (roomListRS.getUserListList().size() != 0) {
				synchronized (lock) {
					micUsers.addAll(toMicUsers(roomListRS.getUserListList()));
					removeDuplicateMicUsers();
				}
			}
			if (roomListRS.getUserListLen() == 0) {
				EventBusHelper.getInstance().post(new RoomLogicEvent.XQRoomMicUsersChangeBro());
			}
			break;
		}
	}

	public void setLuckyOptID(RedtoneRoomLogin_pb.LuckyOptID luckyOptID) {
		this.luckyOptID = luckyOptID;
	}

	public RedtoneRoomLogin_pb.LuckyOptID getLuckyOptID() {
		return luckyOptID;
	}

	/**
	 * Returns a new list, empty for null or empty input. As a side effect, each converted user
	 * that isMaster sets shizhuUserId, so with several masters the last one in the list wins.
	 */
	public List<RoomUserInfo> toRoomUsers(List<RedtoneRoomUserList_pb.UserInfo> src) {
		List<RoomUserInfo> result = new ArrayList<>();
		if (src == null || src.size() == 0) {
			return result;
		}
		int len = src.size();
		for (int i = 0; i < len; i++) {
			RoomUserInfo dest = new RoomUserInfo();
			dest.injectByXQRoom(src.get(i), roomType);
			if (dest.isMaster()) {
				setShizhuUserId(dest.getUserId());
			}
			result.add(dest);
		}
		return result;
	}

	/**
	 * Converts one-to-one with no side effects; null or empty input gives a new empty list.
	 */
	public List<RoomMicUserInfo> toMicUsers(List<RedtoneRoomLogin_pb.VipRoomUserItem> src) {
		List<RoomMicUserInfo> result = new ArrayList<>();
		if (src == null || src.size() == 0) {
			return result;
		}
		int len = src.size();
		for (int i = 0; i < len; i++) {
			RoomMicUserInfo dest = new RoomMicUserInfo();
			dest.inject(src.get(i));
			result.add(dest);
		}
		return result;
	}

	/**
	 * 排序后的用户列表，超管除外；自己是主持时也不含主持
	 * 
	 * @return
	 */
	public ArrayList<RoomUserInfo> getSortedUsers() {
		// Works on a shallow clone so callers can keep the result after the lock is released; the
		// RoomUserInfo objects themselves are still shared with users.
		synchronized (lock) {
			ArrayList<RoomUserInfo> result = (ArrayList<RoomUserInfo>) users.clone();
			// 移除主持和超管
			for (Iterator<RoomUserInfo> iter = result.iterator(); iter.hasNext();) {
				RoomUserInfo u = iter.next();
				// isMasterSelf rescans users for the current id on every pass and takes no lock of
				// its own, so it relies on the lock held here.
				if (this.isMasterSelf()) {
					if (u.isMaster()) {
						iter.remove();
						continue;
					}
				}
				if (u.isSuper()) {
					iter.remove();
				}
			}
			// The order comes from RoomUserInfo's own compareTo.
			Collections.sort(result);
			return result;
		}
	}

	public ArrayList<RoomMicUserInfo> getMicUsersCopy() {
		synchronized (lock) {
			// Shallow copy: the list is independent, but its RoomMicUserInfo objects are the live
			// ones that 1098 state updates modify.
			return (ArrayList<RoomMicUserInfo>) micUsers.clone();
		}
	}

	/**
	 * Returns the live list, not a copy, so iterating it while the event handler adds or removes
	 * entries needs lock held.
	 */
	public ArrayList<RoomUserInfo> getUsers() {
		return users;
	}

	/**
	 * Walks from the end, so the occurrence with the highest index is kept and earlier ones are
	 * removed. Example: ids [5, 7, 5]; index 2 records 5, index 1 records 7, index 0 finds 5
	 * already seen and is removed, leaving [7, 5]. Callers hold lock.
	 */
	private void removeDuplicateUsers() {
		HashSet<Long> userIDSet = new HashSet<>();
		for (int i = users.size() - 1; i >= 0; i--) {
			RoomUserInfo user = users.get(i);
			if (userIDSet.contains(user.getUserId())) {
				users.remove(i);
			} else {
				userIDSet.add(user.getUserId());
			}
		}
	}

	/**
	 * Same rule as removeDuplicateUsers applied to micUsers: the copy nearest the end survives.
	 * After a 1098 join inserts at index 0, any other remaining copy of that id would win over the
	 * new entry, so the join removes the old entry first.
	 */
	private void removeDuplicateMicUsers() {
		HashSet<Long> userIDSet = new HashSet<>();
		for (int i = micUsers.size() - 1; i >= 0; i--) {
			RoomMicUserInfo user = micUsers.get(i);
			if (userIDSet.contains(user.getUserId())) {
				micUsers.remove(i);
			} else {
				userIDSet.add(user.getUserId());
			}
		}
	}

	public long getRoomId() {
		return roomId;
	}

	public int getRoomType() {
		return roomType;
	}

	public long getEnterTime() {
		return enterTime;
	}

	@Override
	protected void register() {
		super.register();
	}

	@Override
	protected void unregister() {
		super.unregister();
		// Clearing the lists and the invited map and zeroing roomId and micStartTime lets the next
		// enterRoom start empty. shizhuUserId, roomType, recommendUser, freeTimes and enterTime
		// are not reset here.
		users.clear();
		micUsers.clear();
		invitedUserIds.clear();
		roomId = 0;
		micStartTime = 0;
		if (luckyOptID != null) {
			luckyOptID = null;
		}
		// The connection stays set: sendVipRoomBroad still reports a failed VIP room after release.
		if (xeRoomServerConn == null) {
			xeRoomServerConn = null;
		}

	}

	/**
	 * 请求房间用户列表
	 * 
	 */

	public void requestRoomUserList() {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomUserList_pb.RequestRoomUserList.Builder msg = RedtoneRoomUserList_pb.RequestRoomUserList
				.newBuilder();
		// The value returned by tryHeartbeat serves as the session key, as in the other room
		// requests.
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setUserId(UserManager.getUid2());
		msg.setRoomId64(roomId);
		// The room travels in the 64-bit field; the 32-bit room id is set to -1.
		msg.setRoomId(-1);
		xeRoomServerConn.sendPack((short) 1006, msg.build());
	}

	/**
	 * 上下麦
	 */
	public void sendOpenMic(int optType, RedtoneRoomXQMicUser_pb.MicUserInfo userInfo) {
		if (xeRoomServerConn == null) {
			return;
		}
		// Uses command 1049, like sendOpenMicWithPrice and sendOpenMicWithRelation; this form
		// leaves price, consumer and relation unset.
		RedtoneRoomXQMicUser_pb.OpenMicRQ.Builder msg = RedtoneRoomXQMicUser_pb.OpenMicRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setOptUserId(UserManager.getUid2());// 发送命令用户ID
		msg.setOptType(optType);
		msg.setRoomId64(roomId);// 房间ID
		msg.addOpenMicInfo(userInfo);// 麦上用户信息
		xeRoomServerConn.sendPack((short) 1049, msg.build());
	}

	/**
	 * 上麦，下麦，开麦，闭麦
	 *
	 * @param openMicPrice
	 *            麦位价格
	 * @param whoWillConsume
	 *            消费方
	 * @param userInfo
	 *            上麦用户信息
	 */
	public void sendOpenMicWithPrice(int optType, double openMicPrice, int whoWillConsume,
			RedtoneRoomXQMicUser_pb.MicUserInfo userInfo) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomXQMicUser_pb.OpenMicRQ.Builder msg = RedtoneRoomXQMicUser_pb.OpenMicRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setOptUserId(UserManager.getUid2());// 发送命令用户ID
		msg.setOptType(optType);
		msg.setRoomId64(roomId);// 房间ID
		msg.addOpenMicInfo(userInfo);// 麦上用户信息
		msg.setOpenMicPrice(openMicPrice);
		msg.setWhoWillConsume(whoWillConsume);
		xeRoomServerConn.sendPack((short) 1049, msg.build());
	}

	public void sendOpenMicWithRelation(int optType, double openMicPrice, int whoWillConsume,
			RedtoneRoomXQMicUser_pb.MicUserInfo userInfo, int relation) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomXQMicUser_pb.OpenMicRQ.Builder msg = RedtoneRoomXQMicUser_pb.OpenMicRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setOptUserId(UserManager.getUid2());// 发送命令用户ID
		msg.setOptType(optType);
		msg.setRoomId64(roomId);// 房间ID
		msg.addOpenMicInfo(userInfo);// 麦上用户信息
		msg.setOpenMicPrice(openMicPrice);
		msg.setWhoWillConsume(whoWillConsume);
		// Differs from sendOpenMicWithPrice only by this relation field.
		msg.setRelation(relation);
		xeRoomServerConn.sendPack((short) 1049, msg.build());
	}

	/**
	 * 免费邀请次数，optType 为 1 时带上注册时间
	 * 
	 * @param optType
	 */
	public void sendFreeInvitationTimes(int optType) {
		if (xeRoomServerConn == null) {
			return;
		}
		XiangQinMicManager.FreeInvitationTimesRQ.Builder msg = XiangQinMicManager.FreeInvitationTimesRQ.newBuilder();
		msg.setSessionkey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomId(roomId);
		msg.setUserId(UserManager.getUid2());
		msg.setOptType(optType);
		// The registration time is attached only for opt type 1, read from UserManager's current
		// user info.
		if (optType == 1) {
			msg.setRegTime(UserManager.getUserInfo().getCreatetime());
		}
		xeRoomServerConn.sendPack((short) 1056, msg.build());
	}

	public void sendFreeInvitation2Consume(double price, int type) {
		if (xeRoomServerConn == null) {
			return;
		}
		// Without a male guest nothing is sent. The female guest fields are optional and left
		// unset when she is absent, and each getMaleGuestUser call rescans users.
		if (getMaleGuestUser() == null) {// 麦位已经下了
			return;
		}
		XiangQinMicManager.FreeInvitation2ConsumeRQ.Builder msg = XiangQinMicManager.FreeInvitation2ConsumeRQ
				.newBuilder();
		msg.setSessionkey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomId(roomId);
		msg.setManUserId(getMaleGuestUser().userId);
		msg.setManNick(getMaleGuestUser().userNikeName);
		if (getFemaleGuestUser() != null) {
			msg.setWmanUserId(getFemaleGuestUser().userId);
			msg.setWomNick(getFemaleGuestUser().userNikeName);
		}
		msg.setPrice(price);
		msg.setOptType(type);
		xeRoomServerConn.sendPack((short) 1058, msg.build());
	}

	/**
	 * 修改头像地址
	 * 
	 * @param url
	 *
	 */
	public void sendModifyFaceUrl(String url) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomXQMicUser_pb.ModifyFaceUrlRQ.Builder msg = RedtoneRoomXQMicUser_pb.ModifyFaceUrlRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomId(roomId);
		msg.setUserId(UserManager.getUid2());
		msg.setPhotoUrl(url);
		xeRoomServerConn.sendPack((short) 1053, msg.build());
	}

	/**
	 * 下麦
	 *
	 */
	public void sendPutDownMic(long desUserID) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.PutDownMicRQ.Builder msg = RedtoneRoomLogin_pb.PutDownMicRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		// Carries the host id held here along with the target user, not the current user's id.
		msg.setShizhuUserID(shizhuUserId);
		msg.setDesUserID(desUserID);
		xeRoomServerConn.sendPack((short) 1077, msg.build());
	}

	/**
	 * 约会房间操作
	 * 
	 * @param optType
	 */
	public void sendVipRoomOpt(int optType) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.VipRoomOptRQ.Builder msg = RedtoneRoomLogin_pb.VipRoomOptRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		msg.setUserID(UserManager.getUid2());
		msg.setUserOptType(optType);
		xeRoomServerConn.sendPack((short) 1085, msg.build());
	}

	/**
	 * 守护操作
	 * 
	 * @param optType
	 */
	public void sendGuard(int optType) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneGuardRQ_pb.RedtoneGuardRQ.Builder msg = RedtoneGuardRQ_pb.RedtoneGuardRQ.newBuilder();
		msg.setSessionkey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomId(roomId);
		msg.setUserid(UserManager.getUid2());
		msg.setOptType(optType);
		xeRoomServerConn.sendPack((short) 1061, msg.build());
	}

	/**
	 * 查询免费上麦卡数量
	 */
	public void requestFreeMicCardNum() {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.FreeMicCardNumRQ.Builder msg = RedtoneRoomLogin_pb.FreeMicCardNumRQ.newBuilder();
		msg.setRoomID(roomId);
		msg.setUserID(UserManager.getUid2());
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		xeRoomServerConn.sendPack((short) 1110, msg.build());
	}

	/**
	 * 开宝箱
	 * 
	 * @param luckyBoxType
	 *            宝箱类型
	 */
	public void sendLuckyOpt(int luckyBoxType) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.LuckyOptRQ.Builder msg = RedtoneRoomLogin_pb.LuckyOptRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		msg.setLuckBoxType(luckyBoxType);
		msg.setBoxSenderUserID(UserManager.getUid2());
		// The receiver defaults to the host. A female sender gives to the male guest and any other
		// sender gives to the female guest, when that guest is present. Example: a male user in a
		// room with no female guest sends to shizhuUserId.
		long recvUserID = getShizhuUserId();
		if (UserManager.isFemale()) {
			RoomUserInfo maleGuest = getMaleGuestUser();
			if (maleGuest != null) {
				recvUserID = maleGuest.userId;
			}
		} else {
			RoomUserInfo femaleGuest = getFemaleGuestUser();
			if (femaleGuest != null) {
				recvUserID = femaleGuest.userId;
			}
		}
		msg.setRecvUserID(recvUserID);
		xeRoomServerConn.sendPack((short) 1087, msg.build());
	}

	/**
	 * 约会房间宝箱
	 * 
	 * @param luckBoxTypeForSpadmin
	 *            宝箱序号
	 */
	public void sendVipRoomBox(int luckBoxTypeForSpadmin) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.VipRoomBoxRQ.Builder msg = RedtoneRoomLogin_pb.VipRoomBoxRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		msg.setLuckBoxIndex(luckBoxTypeForSpadmin);
		msg.setBoxSenderUserID(UserManager.getUid2());
		// Same receiver rule as sendLuckyOpt; only the box index field and the command differ.
		long recvUserID = getShizhuUserId();
		if (UserManager.isFemale()) {
			RoomUserInfo maleGuest = getMaleGuestUser();
			if (maleGuest != null) {
				recvUserID = maleGuest.userId;
			}
		} else {
			RoomUserInfo femaleGuest = getFemaleGuestUser();
			if (femaleGuest != null) {
				recvUserID = femaleGuest.userId;
			}
		}
		msg.setRecvUserID(recvUserID);
		xeRoomServerConn.sendPack((short) 1093, msg.build());
	}

	/**
	 * 告诉服务器转发消息内容
	 * 
	 * @param transMsg
	 *            消息内容
	 * 
	 */
	public void sendTransToast(String transMsg) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.TransToastRQ.Builder msg = RedtoneRoomLogin_pb.TransToastRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		msg.setUserID(UserManager.getUid2());
		// The opt type is fixed at 0 for every forwarded message.
		msg.setOptType(0);
		msg.setMsg(transMsg);
		xeRoomServerConn.sendPack((short) 1103, msg.build());
	}

	/**
	 * 获取约会房间麦上用户列表
	 * 
	 */
	public void sendRequestRoomUserList() {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.PretendVipRoomListRQ.Builder msg = RedtoneRoomLogin_pb.PretendVipRoomListRQ
				.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		xeRoomServerConn.sendPack((short) 1099, msg.build());
	}

	/**
	 * 约会房间邀请
	 * 
	 */
	public void sendPretendVipRoomInvite(long manUserId, int optType) {
		if (xeRoomServerConn == null) {
			return;
		}
		// Unlike the other room requests, this one sets no session key.
		RedtoneRoomLogin_pb.PretendVipRoomInviteRQ.Builder msg = RedtoneRoomLogin_pb.PretendVipRoomInviteRQ
				.newBuilder();
		msg.setRoomID(roomId);
		msg.setManUserID(manUserId);
		msg.setOptType(optType);
		xeRoomServerConn.sendPack((short) 1101, msg.build());
	}

	/**
	 * 进入约会房间
	 * 
	 */
	public void sendPretendVipRoomLogin(long manUserId, String manFaceUrl, String manNick) {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.PretendVipRoomLoginRQ.Builder msg = RedtoneRoomLogin_pb.PretendVipRoomLoginRQ
				.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		msg.setManUserID(manUserId);
		msg.setManFaceUrl(manFaceUrl);
		msg.setManNick(manNick);
		xeRoomServerConn.sendPack((short) 1097, msg.build());
	}

	/**
	 * 通过大厅广播约会房间创建结果
	 * 
	 */
	public void sendVipRoomBroad(int createResult, String vipRoomIp, int vipRoomPort) {
		// The room connection must exist even though the packet goes through HallServer, using the
		// hall's session key.
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneHallLoginRQ_pb.VipRoomBroadRQ.Builder msg = RedtoneHallLoginRQ_pb.VipRoomBroadRQ.newBuilder();
		msg.setSessionKey(HallServer.getInstance().getSessionKey());
		// roomId fills both the shizhuID and vipRoomID fields; the mic user ids come from
		// UserManager.creatExcRoom.
		msg.setShizhuID(roomId);
		msg.setVipRoomID(roomId);
		msg.setVipRoomIP(vipRoomIp);
		msg.setVipRoomPort(vipRoomPort);
		msg.setManMicUserID(UserManager.creatExcRoom.manMicUserID);
		msg.setWomMicUserID(UserManager.creatExcRoom.womMicUserID);
		msg.setVipRoomCreateResult(createResult);
		HallServer.getInstance().sendPack((short) 5031, msg.build());
	}

	/**
	 * 约会房充值通知
	 * 
	 */
	public void sendRecharge() {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.RechargeRQ.Builder msg = RedtoneRoomLogin_pb.RechargeRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		msg.setShizhuUserID(shizhuUserId);
		// Sends both the host id held here and the current user's id.
		msg.setUserID(UserManager.getUid2());
		xeRoomServerConn.sendPack((short) 1079, msg.build());
	}

	/**
	 * 查询是否为情侣关系
	 * 
	 */
	public void sendIsQinglv() {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.IsQinglvRQ.Builder msg = RedtoneRoomLogin_pb.IsQinglvRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomId(roomId);
		msg.setUserIdBendi(UserManager.getUid2());
		xeRoomServerConn.sendPack((short) 1075, msg.build());
	}

	/**
	 * 约会房间切换
	 * 
	 * 
	 */
	public void sendSwitchVipRoom() {
		if (xeRoomServerConn == null) {
			return;
		}
		RedtoneRoomLogin_pb.SwitchVipRoomRQ.Builder msg = RedtoneRoomLogin_pb.SwitchVipRoomRQ.newBuilder();
		msg.setSessionKey(xeRoomServerConn.tryHeartbeat());
		msg.setRoomID(roomId);
		// The user field carries the host id, not the current user's id.
		msg.setUserID(shizhuUserId);
		xeRoomServerConn.sendPack((short) 1083, msg.build());
	}

	public boolean isCurrentUserSuper() {
		// True only when the current user is present in users and flagged super.
		RoomUserInfo userById = getUserById(UserManager.getUid2());
		return userById!=null&&userById.isSuper();
	}

	/**
	 * Scans users in order without taking lock, returning the first matching entry or null.
	 */
	public RoomUserInfo getUserById(long uid) {
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).getUserId() == uid) {
				return users.get(i);
			}
		}
		return null;
	}

	/**
	 * 移除麦上用户
	 */
	public void removeMicUser(long uid) {
		// Removes at most one entry, the first with that id; an id not in the list is ignored.
		synchronized (lock) {
			for (int i = 0; i < micUsers.size(); i++) {
				if (micUsers.get(i).getUserId() == uid) {
					micUsers.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Returns the live entry, so setting its state changes what holders of a getMicUsersCopy
	 * result see.
	 */
	public RoomMicUserInfo getMicUserById(long uid) {
		synchronized (lock) {
			for (int i = 0; i < micUsers.size(); i++) {
				if (micUsers.get(i).getUserId() == uid) {
					return micUsers.get(i);
				}
			}
			return null;
		}
	}

	public RoomUserInfo getMasterUser() {
		// Returns the first user flagged master, or null; the scan takes no lock.
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).isMaster()) {
				return users.get(i);
			}
		}
		return null;
	}

	/**
	 * 房间内的女嘉宾
	 * 
	 * @return
	 */
	public RoomUserInfo getFemaleGuestUser() {
		// The room type decides which flag is tested: type 1 uses isFemaleGust and any other type
		// uses isEXCFemaleGust. Returns the first match or null.
		for (int i = 0; i < users.size(); i++) {
			if (this.roomType == 1) {
				if (users.get(i).isFemaleGust()) {
					return users.get(i);
				}
			}else{
				if (users.get(i).isEXCFemaleGust()) {
					return users.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * 房间内的男嘉宾
	 * 
	 * @return
	 */
	public RoomUserInfo getMaleGuestUser() {
		// Mirrors getFemaleGuestUser: type 1 tests isMaleGust, any other type tests isEXCMaleGust,
		// and the first match or null is returned.
		for (int i = 0; i < users.size(); i++) {
			if (this.roomType == 1) {
				if (users.get(i).isMaleGust()) {
					return users.get(i);
				}
			}else{
				if (users.get(i).isEXCMaleGust()) {
					return users.get(i);
				}
			}
		}
		return null;
	}

	public void setRecommendUser(FemaleGusterListBean.Data.DataBean recommend) {
		// A host is never given a recommended user by this call; the earlier value is left as it
		// was.
		if (isMasterSelf()) {
			return;
		}
		this.recommendUser = recommend;
	}

	public void addInvitedUser(String uid) {
		// Records uid only while in a room, with a recommended user set whose id string equals
		// uid; otherwise it does nothing. The stored value is that recommended record.
		if (roomId != 0)
			if (recommendUser != null) {
				if (recommendUser.getUserId().equals(uid)) {
					invitedUserIds.put(uid, recommendUser);
				}
			}

	}

	public boolean isInvited(String uid) {
		// True while in a room if uid matches the current recommended user. It is also true at any
		// time if addInvitedUser stored uid and unregister has not cleared the map since.
		if (roomId != 0) {
			if (recommendUser!=null) {
				if (recommendUser.getUserId().equals(uid)) {
					return true;
				}
			}
		}

		if (invitedUserIds.containsKey(uid)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isMasterSelf() {
		// False until the current user appears in users, such as before the first 1007 list has
		// been applied.
		RoomUserInfo u = this.getUserById(UserManager.getUid2());
		return u != null && u.isMaster();
	}

	/**
	 * 自己是否为女嘉宾
	 * 
	 * @return
	 */
	public boolean isFemaleGuestSelf() {
		RoomUserInfo u = this.getUserById(UserManager.getUid2());
		return u != null && u.isFemaleGust();
	}

	public boolean hasFreeTimes() {
		// Female users never count as having free times. For others any freeTimes above 0 is
		// enough; for example, 1 gives true and 0 gives false.
		return !UserManager.isFemale() && freeTimes > 0;
	}

	public boolean isMaleGuestSelf() {
		RoomUserInfo u = this.getUserById(UserManager.getUid2());
		return u != null && u.isMaleGust();
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isType2Self() {
		// False when the current user is not in the list; otherwise true only for user_mic_type
		// exactly 2.
		RoomUserInfo u = this.getUserById(UserManager.getUid2());
		return u != null && u.user_mic_type == 2;
	}

	/**
	 * 设置自己的麦位状态（user_mic_type：0 不在麦上，1 排麦，2 在麦上），isType2Self 据此判断
	 */
	public void setMicState(int micState) {
		// Updates only the local entry for the current user and sends no request; it does nothing
		// if that user is not yet in users.
		RoomUserInfo u = this.getUserById(UserManager.getUid2());
		if (u != null) {
			u.user_mic_type = micState;
		}
	}

	/**
	 * 男嘉宾本次上麦（或续麦）开始的时间，0 表示没有计时
	 */
	long micStartTime;

	/**
	 * 男嘉宾上麦、续麦成功时重新开始上麦计时
	 */
	public void startMicTimer() {
		// Overwrites any earlier start time; unregister sets it back to 0.
		micStartTime = System.currentTimeMillis();
	}

	public int pendingCount;

	/**
	 * Counts every user with user_mic_type 1 over the whole list, without taking lock.
	 */
	public int countType1Mics() {
		int count = 0;
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).user_mic_type == 1) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Counts every user with user_mic_type 2 over the whole list, without taking lock.
	 */
	public int countType2Mics() {
		int count = 0;
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).user_mic_type == 2) {
				count++;
			}
		}
		return count;
	}

}
