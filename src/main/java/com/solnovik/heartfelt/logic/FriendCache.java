package com.solnovik.heartfelt.logic;

import android.support.v4.util.LongSparseArray;

/**
 * Room-side record of add-friend prompts: the senders for whom an add-friend dialog was shown
 * (add/contains) and the friend applications still waiting for an answer (addRequest/isRequested),
 * each kept with the nickname. An entry is dropped when its dialog is answered or closed, and the
 * whole record is reset when a room is entered. The friend list itself is FriendsManager's.
 */
public class FriendCache {
	private static final FriendCache instance = new FriendCache();

	// 已弹过加好友框的用户 userId -> 昵称
	private final LongSparseArray<String> shownUsers = new LongSparseArray<>();
	// 等待处理的好友申请 userId -> 昵称
	private final LongSparseArray<String> pendingApplies = new LongSparseArray<>();

	public static FriendCache getInstance() {
		return instance;
	}

	private FriendCache() {
	}

	public synchronized void add(String nickName, long userId) {
		shownUsers.put(userId, nickName);
	}

	public synchronized boolean contains(long userId) {
		return shownUsers.indexOfKey(userId) >= 0;
	}

	public synchronized void remove(long userId) {
		shownUsers.remove(userId);
	}

	public synchronized void addRequest(String nickName, long userId) {
		pendingApplies.put(userId, nickName);
	}

	public synchronized boolean isRequested(long userId) {
		return pendingApplies.indexOfKey(userId) >= 0;
	}

	/**
	 * The apply of this user was refused or its dialog closed: both records of the user go, so a
	 * later gift may prompt again.
	 */
	public synchronized void deleteFriendApply(long userId) {
		pendingApplies.remove(userId);
		shownUsers.remove(userId);
	}

	/**
	 * The dialog for this user's apply was closed.
	 */
	public void notifyDismiss(long userId) {
		deleteFriendApply(userId);
	}

	public synchronized void clear() {
		shownUsers.clear();
		pendingApplies.clear();
	}

	/**
	 * Starts a fresh record for the room being entered.
	 */
	public void reload() {
		clear();
	}
}
