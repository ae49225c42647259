/*
 * Orders friends by a key: the pinyin, otherwise the nickname, otherwise an empty string. Keys
 * whose first character is a letter sort before all others, and each group compares
 * case-insensitively.
 */
package com.solnovik.heartfelt.logic;

import android.text.TextUtils;

import com.solnovik.heartfelt.bean.IMFriendInfo;

import java.util.Comparator;

/**
 * 好友排序: 拼音首字符为字母的排在前面，其余按拼音忽略大小写排序。
 * A friend without a pinyin yet (filled later by groupFriends) sorts by nickname.
 */
public class FriendComparator implements Comparator<IMFriendInfo> {
    final FriendsManager manager;

    FriendComparator(FriendsManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(IMFriendInfo o1, IMFriendInfo o2) {
        String s1 = sortKey(o1);
        String s2 = sortKey(o2);
        // Character.isLetter is also true for Chinese characters, so a Chinese nickname used as
        // the key lands in the letter group. An empty key never does.
        boolean l1 = s1.length() > 0 && Character.isLetter(s1.charAt(0));
        boolean l2 = s2.length() > 0 && Character.isLetter(s2.charAt(0));
        if (l1 && !l2) {
            return -1;
        } else if (!l1 && l2) {
            return 1;
        }
        return s1.compareToIgnoreCase(s2);
    }

    private static String sortKey(IMFriendInfo info) {
        if (!TextUtils.isEmpty(info.getPinyin())) {
            return info.getPinyin();
        }
        return info.getNickname() == null ? "" : info.getNickname();
    }
}
