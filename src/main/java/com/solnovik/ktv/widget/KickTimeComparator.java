package com.solnovik.ktv.widget;

import java.util.Comparator;

import guagua.RedtoneBlackUserInfoListRS_pb;

/**
 * Orders the blocked-user list for display. The 5019 list entries carry no kick time, so users
 * are ordered by user id, newest accounts (highest ids) first, which keeps the order the same
 * from one load to the next.
 */
public class KickTimeComparator implements Comparator<RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo> {
    final UnclosureUserListView view;

    KickTimeComparator(UnclosureUserListView view) {
        this.view = view;
    }

    @Override
    public int compare(RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo a,
                       RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo b) {
        return Long.compare(b.getUserid(), a.getUserid());
    }
}
