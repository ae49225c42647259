package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

/**
 * Popup-menu callback that holds one reported user's details and, on a click, files a report
 * through the fragment with the fixed text "其他".
 */
public class XQRoomReportListener implements PopupMenuDialog.GPopupMenuListener {
    final XQRoomFragment fragment;
    final String userId;
    final long seatId;
    final String nickname;
    final String avatarUrl;
    final long price;
    final int count;
    final long giftId;

    /**
     * All report arguments are captured here so the click can forward them unchanged.
     */
    XQRoomReportListener(XQRoomFragment fragment, String userId, long seatId, String nickname, String avatarUrl, long price, int count, long giftId) {
        this.fragment = fragment;
        this.userId = userId;
        this.seatId = seatId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.price = price;
        this.count = count;
        this.giftId = giftId;
    }

    @Override
    public void onItemClick(PopupMenuDialog.MenuItem item) {
        // The clicked item is not inspected, so every item in the menu sends the same report, with
        // the literal 2 passed before giftId.
        fragment.reportUser(userId,
                "其他",
                seatId, nickname, avatarUrl, price, count, 2, giftId);
    }
}
