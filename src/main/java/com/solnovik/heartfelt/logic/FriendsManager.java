/*
 * Keeps the signed-in user's friend list, friend-request ids and two like lists, both in memory
 * and in files under the app's files directory whose names end with UserManager.getUid2(). init
 * registers for events, wipes state and rebuilds friends and requests from disk; requestFriends
 * asks the server, and onEventRsImFriends regroups the answer and writes it back in the
 * background. Friends are held twice, by id in friendsById and by initial letter in friendGroups,
 * and groupFriends always rebuilds both together. Every file holds a Gson JSON string written
 * through Java serialization, so each reader expects a String back and parses it as a JSON array.
 * addFriend and addFriendWithNick follow a successful add with a greeting message and a socket
 * notice.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.IMFriendInfo;
import com.solnovik.heartfelt.bean.im.CustomMessageAddFriendRsp;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.RsImAddFriends;
import com.solnovik.heartfelt.http.rs.RsImBeLikes;
import com.solnovik.heartfelt.http.rs.RsImFriends;
import com.solnovik.heartfelt.http.rs.RsImLikes;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.socket.SingleLoginConnection;

import app.event.EventBusHelper;
import app.util.IoUtil;
import app.util.Logger;
import common.text.lib.core.PinyinHelper;
import guagua.RedtoneImTransmitRQ_pb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsManager {
	private static final String TAG = "FriendsManager";
	private static final String[] LIKE_GREETINGS = new String[]{"我刚刚给你点赞，开始聊天吧"};
	/**
	 * Friend id to info, filled only by groupFriends; isFriend checks this together with
	 * addedUserIds.
	 */
	private LongSparseArray<IMFriendInfo> friendsById = new LongSparseArray<IMFriendInfo>();
	/**
	 * Key is the group id, 0 to 25 for initials A to Z and 26 for anything else; members keep the
	 * order groupFriends received them in.
	 */
	private SparseArray<FriendGroup> friendGroups = new SparseArray<FriendGroup>();
	/**
	 * Ids passed to addRequest and kept until removeRequest; each change is copied to the
	 * friends_request file.
	 */
	private HashSet<Long> requestUserIds = new HashSet<Long>();
	/**
	 * Ids marked locally by markAdded or addFriend, so isFriend answers true before the server
	 * list includes them; they are not written to disk and clearAll empties them.
	 */
	private HashSet<Long> addedUserIds = new HashSet<Long>();

	// bit 1: friends loaded from server, bit 2: friends request in flight
	private int syncFlags = 0;
	private int spareFlags = 0;
	private int spareCounter = 0;

	/**
	 * One letter bucket: getLetterId returns the group id (0 to 26) and getHeaderPosition returns
	 * the order value groupFriends gave it when the bucket was created.
	 */
	public static class FriendGroup {
		private ArrayList<IMFriendInfo> members = new ArrayList<>();
		private int groupId;
		private int order;

		public ArrayList<IMFriendInfo> getMembers() {
			return members;
		}

		public int getLetterId() {
			return groupId;
		}

		public int getHeaderPosition() {
			return order;
		}

		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}

		public void setOrder(int order) {
			this.order = order;
		}

	}

	private SingRequest request = new SingRequest();

	/**
	 * Created eagerly; its state only belongs to the current user after init has run for that user
	 * id.
	 */
	private static FriendsManager instance = new FriendsManager();

	public static FriendsManager getInstance() {
		return instance;
	}

	private FriendsManager() {
	}

	@SuppressWarnings("unchecked")
	private void loadFriends() {
		try {
			Gson gson = GsonInstance.INSTANCE.getInstance();
			Object obj = readFromFile("friends" + UserManager.getUid2());
			if (obj instanceof String) {
				JsonArray jsonArray = gson.fromJson((String) obj, JsonArray.class);
				List<IMFriendInfo> friendInfos = new ArrayList<>();
				for (int i = 0; i < jsonArray.size(); i++) {
					IMFriendInfo friendInfo = gson.fromJson(jsonArray.get(i), IMFriendInfo.class);
					if (friendInfo != null) {
						friendInfos.add(friendInfo);
					}
				}
				Collections.sort(friendInfos, new FriendComparator(this));
				groupFriends(friendInfos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void loadRequests() {
		Logger.debug(TAG, "readRequests");
		try {
			Gson gson = GsonInstance.INSTANCE.getInstance();
			Object obj = readFromFile("friends_request" + UserManager.getUid2());
			if (obj instanceof String) {
				JsonArray jsonArray = gson.fromJson((String) obj, JsonArray.class);
				for (int i = 0; i < jsonArray.size(); i++) {
					requestUserIds.add(jsonArray.get(i).getAsLong());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes both like caches for the current user id, after which getLikesList and getLikeMeList
	 * return empty lists.
	 */
	public void clearLikeCaches() {
		File likes = new File(SingApplication.getInstance().getFilesDir(), "newlikes" + UserManager.getUid2());
		File likes_me = new File(SingApplication.getInstance().getFilesDir(), "newlike_me" + UserManager.getUid2());
		if (likes.exists()) {
			likes.delete();
		}
		if (likes_me.exists()) {
			likes_me.delete();
		}
	}

	public boolean isFriend(long userId) {
		if (friendsById.containsKey(userId)) {
			return true;
		}
		return addedUserIds.contains(userId);
	}

	public boolean isRequested(long userId) {
		return requestUserIds.contains(userId);
	}

	/**
	 * Order matters: clearAll wipes the previous user's data before the two loads read files named
	 * with the current user id.
	 */
	public void init() {
		EventBusHelper.getInstance().register(this);
		clearAll();
		loadFriends();
		loadRequests();
	}

	/**
	 * Reads the cache saveLikeMe writes; returns an empty list, never null, when the file is
	 * missing, and keeps any entries parsed before a failure.
	 */
	public List<RsImBeLikes.Data.ListBean> getLikeMeList() {
		List<RsImBeLikes.Data.ListBean> likes = new ArrayList<>();
		try {
			Gson gson = GsonInstance.INSTANCE.getInstance();
			Object obj = readFromFile("newlike_me" + UserManager.getUid2());
			if (obj == null) {
				return likes;
			}
			if (obj instanceof String) {
				JsonArray jsonArray = gson.fromJson((String) obj, JsonArray.class);
				for (int i = 0; i < jsonArray.size(); i++) {
					RsImBeLikes.Data.ListBean listBean = gson.fromJson(jsonArray.get(i), RsImBeLikes.Data.ListBean.class);
					if (listBean != null) {
						likes.add(listBean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return likes;
	}

	/**
	 * Reads the cache saveLikes writes, with the same empty-list and partial-read behaviour as
	 * getLikeMeList.
	 */
	public List<RsImLikes.Data.ListBean> getLikesList() {
		List<RsImLikes.Data.ListBean> likes = new ArrayList<>();
		try {
			Gson gson = GsonInstance.INSTANCE.getInstance();
			Object obj = readFromFile("newlikes" + UserManager.getUid2());
			if (obj == null) {
				return likes;
			}
			if (obj instanceof String) {
				JsonArray jsonArray = gson.fromJson((String) obj, JsonArray.class);
				for (int i = 0; i < jsonArray.size(); i++) {
					RsImLikes.Data.ListBean listBean = gson.fromJson(jsonArray.get(i), RsImLikes.Data.ListBean.class);
					if (listBean != null) {
						likes.add(listBean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return likes;
	}

	/**
	 * Clears the loaded bit and sets the in-flight bit before sending; the answer comes back as
	 * RsImFriends in onEventRsImFriends.
	 */
	public void requestFriends() {
		syncFlags = clearFlag(syncFlags, 1);
		syncFlags = setFlag(syncFlags, 2);
		request.reqImFriends();
	}

	public void refreshFriends() {
		requestFriends();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventRsImFriends(RsImFriends rsImFriends) {
		syncFlags = clearFlag(syncFlags, 2);
		if (rsImFriends.isSuccess()) {
			syncFlags = setFlag(syncFlags, 1);
			groupFriends(rsImFriends.getData());
			new WriteFriendsTask(friendsById.clone()).execute();
		}
	}

	/**
	 * Resetting syncFlags to 0 makes the next getFriends call fetch again; files on disk are left
	 * as they are.
	 */
	public void clearAll() {
		friendsById.clear();
		friendGroups.clear();
		syncFlags = 0;
		requestUserIds.clear();
		addedUserIds.clear();
	}

	/**
	 * Returns the live array, which each groupFriends call clears and refills.
	 */
	public SparseArray<FriendGroup> getFriendGroups() {
		return friendGroups;
	}

	public void removeRequest(long userId) {
		requestUserIds.remove(userId);
		// The task gets a copy of the set, so the background write never reads the set while this
		// thread changes it.
		new WriteRequestTask(new HashSet<Long>(requestUserIds)).execute();
	}

	/**
	 * Returns the live map, possibly empty; only when neither loaded nor in flight does it start a
	 * request, so repeated calls while waiting send one request.
	 */
	public LongSparseArray<IMFriendInfo> getFriends() {
		if (!isLoaded(syncFlags) && !isRefreshing(syncFlags)) {
			requestFriends();
		}
		return friendsById;
	}

	/**
	 * guardType 1 sets the iGuardian status and any other value sets the guardedMe status; an
	 * unknown id changes nothing and posts no event.
	 */
	public void setGuardStatus(long userId, int guardType, boolean isOpen) {
		if (friendsById.containsKey(userId)) {
			IMFriendInfo friendInfo = friendsById.get(userId);
			if (guardType == 1) {
				friendInfo.setiGuardianStatus(isOpen);
			} else {
				friendInfo.setGuardedMeStatus(isOpen);
			}
			EventBusHelper.getInstance().post(new EventFriendsUpdateGuard());
		}
	}

	/**
	 * Rebuilds both structures from scratch in the list's order, so groups and members follow the
	 * order the caller passes in.
	 */
	private void groupFriends(List<IMFriendInfo> friendInfos) {
		friendsById.clear();
		friendGroups.clear();
		for (int i = 0, x = 0; i < friendInfos.size(); i++, x++) {
			IMFriendInfo friendInfo = friendInfos.get(i);
			// Missing pinyin is derived from the nickname, so every friend has a first letter to
			// group by.
			if (TextUtils.isEmpty(friendInfo.getPinyin())) {
				String pinyin = PinyinHelper.toPinyin(friendInfo.getNickname(), "");
				friendInfo.setPinyin(pinyin);
			}
			if (TextUtils.isEmpty(friendInfo.getFirstLetter())) {
				// An empty pinyin has no first letter, so it gets '#' and goes to group 26.
				String pinyin = friendInfo.getPinyin();
				friendInfo.setFirstLetter(TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1));
			}
			// groups 0-25 are A-Z, everything else goes to group 26
			int groupId = friendInfo.getFirstLetter().charAt(0) - 'A';
			if (groupId < 0 || groupId >= 26) {
				groupId = 26;
			}
			friendInfo.setGroupId(groupId);
			FriendGroup group = friendGroups.get(groupId);
			if (group == null) {
				group = new FriendGroup();
				group.setGroupId(groupId);
				// x advances once per friend in the loop header and once more here per new group;
				// for sorted initials A, A, B the two groups get orders 0 and 3.
				group.setOrder(x++);
				friendGroups.put(groupId, group);
			}
			group.getMembers().add(friendInfo);
			friendsById.put(friendInfo.getFriendId(), friendInfo);
			onFriendAdded(friendInfo);
		}
		// One update event is posted after the whole rebuild, not one per friend.
		EventBusHelper.getInstance().post(new EventFriendsUpdate());
	}

	private void onFriendAdded(IMFriendInfo friendInfo) {

	}

	public static class EventFriendsUpdate {

	}

	public static class EventFriendsUpdateGuard {

	}

	public void saveLikes(List<RsImLikes.Data.ListBean> data) {
		new WriteLikesTask(data).execute();
	}

	public void addRequest(long userId) {
		requestUserIds.add(userId);
		// Same snapshot copy as removeRequest, written to the friends_request file.
		new WriteRequestTask(new HashSet<Long>(requestUserIds)).execute();
	}

	/**
	 * Writes the friends as a list to the friends file that loadFriends reads back.
	 */
	private static class WriteFriendsTask extends AsyncTask<Void, Void, Void> {
		private LongSparseArray<IMFriendInfo> friends;

		WriteFriendsTask(LongSparseArray<IMFriendInfo> friends) {
			this.friends = friends;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				int collectionSize = friends.size();
				ArrayList<IMFriendInfo> queue = new ArrayList<IMFriendInfo>(friends.size());
				for (int i = 0; i < collectionSize; i++) {
					IMFriendInfo value = friends.valueAt(i);
					queue.add(value);
				}
				writeToFile(queue, "friends" + UserManager.getUid2());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	};

	private static class WriteRequestTask extends AsyncTask<Void, Void, Void> {
		private HashSet<Long> requestIds;

		WriteRequestTask(HashSet<Long> requestIds) {
			this.requestIds = requestIds;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				writeToFile(requestIds, "friends_request" + UserManager.getUid2());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	};

	private static class WriteLikesTask extends AsyncTask<Void, Void, Void> {
		private List<RsImLikes.Data.ListBean> likes;

		WriteLikesTask(List<RsImLikes.Data.ListBean> likes) {
			this.likes = likes;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				int collectionSize = likes.size();
				ArrayList<RsImLikes.Data.ListBean> queue = new ArrayList<RsImLikes.Data.ListBean>(likes.size());
				for (int i = 0; i < collectionSize; i++) {
					queue.add(likes.get(i));
				}
				writeToFile(queue, "newlikes" + UserManager.getUid2());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	private static class WriteLikeMeTask extends AsyncTask<Void, Void, Void> {
		private List<RsImBeLikes.Data.ListBean> likes;

		WriteLikeMeTask(List<RsImBeLikes.Data.ListBean> likes) {
			this.likes = likes;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				int collectionSize = likes.size();
				ArrayList<RsImBeLikes.Data.ListBean> queue = new ArrayList<RsImBeLikes.Data.ListBean>(likes.size());
				for (int i = 0; i < collectionSize; i++) {
					queue.add(likes.get(i));
				}
				writeToFile(queue, "newlike_me" + UserManager.getUid2());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	private boolean isLoaded(int syncFlags) {
		// Bit 1 means the server list has been received since the last requestFriends or clearAll.
		if ((syncFlags & 1) > 0) {
			return true;
		}
		return false;
	}

	private boolean isRefreshing(int syncFlags) {
		// Bit 2 means a friends request was sent and its answer has not arrived.
		if ((syncFlags & 2) > 0) {
			return true;
		}
		return false;
	}

	private int setFlag(int syncFlags, int flag) {
		return syncFlags | flag;
	}

	private int clearFlag(int syncFlags, int flag) {
		return syncFlags & (~flag);
	}


	/**
	 * Replaces the file: deletes it, creates it and writes the object as a Gson JSON string
	 * through ObjectOutputStream; if createNewFile returns false nothing is written, and errors
	 * are printed and swallowed.
	 */
	private static void writeToFile(Serializable object, String fileName) {
		File file = new File(SingApplication.getInstance().getFilesDir(), fileName);
		ObjectOutputStream out = null;
		FileOutputStream fileOut = null;
		try {
			if (file.exists()) {
				file.delete();
			}
			if (file.createNewFile()) {
				fileOut = new FileOutputStream(file);
				out = new ObjectOutputStream(fileOut);
				out.writeObject(GsonInstance.INSTANCE.getInstance().toJson(object));
				out.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtil.closeQuietly(out);
			IoUtil.closeQuietly(fileOut);
		}
	}

	/**
	 * Returns null when the file is missing or reading fails, so callers must check the type of
	 * what comes back.
	 */
	private static Object readFromFile(String fileName) {
		File file = new File(SingApplication.getInstance().getFilesDir(), fileName);
		if (!file.exists()) {
			return null;
		}
		Object object = null;
		ObjectInputStream in = null;
		FileInputStream fileIn = null;
		try {
			fileIn = new FileInputStream(file);
			in = new ObjectInputStream(fileIn);
			object = in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtil.closeQuietly(in);
			IoUtil.closeQuietly(fileIn);
		}
		return object;
	}

	public void saveLikeMe(List<RsImBeLikes.Data.ListBean> data) {
		new WriteLikeMeTask(data).execute();
	}

	public void markAdded(long userId) {
		addedUserIds.add(userId);
	}

	/**
	 * On success this refreshes the friend list and requests the user's info, then, unless they
	 * are already a friend, marks them added, sends the greeting text (hidden in the room when
	 * hideHi), sends command 7005 over SingleLoginConnection and shows a toast. Marking them added
	 * first makes a repeat call for the same user return early. On failure only a toast is shown.
	 */
	public void addFriend(Context context, RsImAddFriends rsImAddFriends, boolean hideHi) {
		if (rsImAddFriends.isSuccess()) {
			// The response tag must be a RoomUserInfo or null; any other type throws a
			// ClassCastException.
			RoomUserInfo info = (RoomUserInfo) rsImAddFriends.getTag();
			requestFriends();
			if (info == null) {
				return;
			}
			request.reqImUserInfo("" + info.userId);
			if (isFriend(info.userId)) {
				return;
			}
			addedUserIds.add(info.getUserId());
			CustomMessageAddFriendRsp addFriendRsp = new CustomMessageAddFriendRsp();

			addFriendRsp.setContent("嗨，你好呀！现在我们是好友啦！");
			if (hideHi) {
				addFriendRsp.setIgnoreInRoom(1);
			}
			MessageManager.getInstance().sendTextMessageWithExtra(String.valueOf(info.userId), "嗨，你好呀！现在我们是好友啦！", addFriendRsp, null, hideHi);
			final RedtoneImTransmitRQ_pb.RedtoneImTransmitRQ.Builder builder = RedtoneImTransmitRQ_pb.RedtoneImTransmitRQ.newBuilder();
			builder.setSuserid(UserManager.getUid2());
			builder.setSnickname(UserManager.getUserName());
			builder.setRuserid(info.userId);
			builder.setRnickname(info.userNikeName);
			builder.setInfotype(1);
			builder.setInfo("test");
			SingleLoginConnection.getInstance().send((short) 7005, builder.build());
			ToastUtils.showLongToast(context, info.userNikeName + "成为你的好友");
		} else {
			ToastUtils.showLongToast(context, "添加朋友失败");
		}
	}

	/**
	 * Same steps as addFriend, except it skips reqImUserInfo and sends nickeName rather than
	 * UserManager.getUserName() as the sender's nickname.
	 */
	public void addFriendWithNick(Context context, RsImAddFriends rsImAddFriends, String nickeName, boolean hideHi) {
		if (rsImAddFriends.isSuccess()) {
			RoomUserInfo info = (RoomUserInfo) rsImAddFriends.getTag();
			requestFriends();
			if (info == null) {
				return;
			}
			if (isFriend(info.userId)) {
				return;
			}
			addedUserIds.add(info.getUserId());
			CustomMessageAddFriendRsp addFriendRsp = new CustomMessageAddFriendRsp();
			addFriendRsp.setContent("嗨，你好呀！现在我们是好友啦！");
			if (hideHi) {
				addFriendRsp.setIgnoreInRoom(1);
			}
			MessageManager.getInstance().sendTextMessageWithExtra(String.valueOf(info.userId), "嗨，你好呀！现在我们是好友啦！", addFriendRsp, null, hideHi);
			final RedtoneImTransmitRQ_pb.RedtoneImTransmitRQ.Builder builder = RedtoneImTransmitRQ_pb.RedtoneImTransmitRQ.newBuilder();
			builder.setSuserid(UserManager.getUid2());
			builder.setSnickname(nickeName);
			builder.setRuserid(info.userId);
			builder.setRnickname(info.userNikeName);
			builder.setInfotype(1);
			builder.setInfo("test");
			SingleLoginConnection.getInstance().send((short) 7005, builder.build());
			ToastUtils.showLongToast(context, info.userNikeName + "成为你的好友");
		} else {
			ToastUtils.showLongToast(context, "添加朋友失败");
		}
	}
}
