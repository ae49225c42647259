/*
 * Popup-menu callback that holds one reported user's details and, on a click, files a report
 * through the activity with the fixed text "恶意扰乱秩序".
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.PopupMenuDialog;

public class ExclusiveRoomReportListener implements PopupMenuDialog.GPopupMenuListener {
    final ExclusiveRoomActivity activity;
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
    ExclusiveRoomReportListener(ExclusiveRoomActivity activity, String userId, long seatId, String nickname, String avatarUrl, long price, int count, long giftId) {
        this.activity = activity;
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
        activity.reportUser(userId,
                "恶意扰乱秩序",
                seatId, nickname, avatarUrl, price, count, 2, giftId);
    }
}
