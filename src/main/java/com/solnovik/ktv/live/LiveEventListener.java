/*
 * Receives live-event codes from the Zego live room and logs them. For video stall start and stall
 * end, it also updates the matching participant's video view. Each extras value is read as a
 * stream ID, and its prefix (anchor, male or female) picks the view from player.viewProvider.
 * Codes not listed here fall through with no effect.
 */
package com.solnovik.ktv.live;

import app.util.Logger;

import com.solnovik.ktv.room.XiangQinRoomManager;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LiveEventListener implements IZegoLiveEventCallback {

    final ZegoRoomManager player;

    LiveEventListener(ZegoRoomManager player) {
        this.player = player;
    }

    @Override
    public void onLiveEvent(int index, HashMap<String, String> extras) {
        switch (index) {
            case 2://2 重试拉流成功
                Logger.log("zego", "重试拉流成功:");
                break;
            case 4://4 重试推流成功
                Logger.log("zego", "重试推流成功:");
                break;
            case 5://5 拉流临时中断
                Logger.log("zego", "拉流临时中断:");
                break;
            case 6://6 推流临时中断
                Logger.log("zego", "推流临时中断:");
                break;
            case 7://7 视频卡顿开始
                Logger.log("zego", "视频卡顿开始:");
                // With no view provider, the method returns right after the log line, so no view
                // is touched.
                if (player.viewProvider == null) {
                    return;
                }
                // Only the map values are used as stream IDs; the keys are just logged. One event
                // can mark several views if extras holds several streams.
                Iterator iterator = extras.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Logger.log("zego", "key= " + entry.getKey() + " and value= " + entry.getValue());
                    String streamId = (String) entry.getValue();
                    // The checks are exclusive, and an ID such as female_1 does not start with
                    // male, so it reaches the female branch.
                    if (streamId.startsWith("anchor")) {
                        // A stall is shown as state 3 only when the room currently has a user in
                        // that seat; an empty seat leaves its view unchanged.
                        if (XiangQinRoomManager.getInstance().getMasterUser() != null) {
                            player.viewProvider.getAnchorView().setStateView(3);
                        }
                    } else if (streamId.startsWith("male")) {
                        if (XiangQinRoomManager.getInstance().getMaleGuestUser() != null) {
                            player.viewProvider.getMaleView().setStateView(3);
                        }
                    } else if (streamId.startsWith("female")) {
                        if (XiangQinRoomManager.getInstance().getFemaleGuestUser() != null) {
                            player.viewProvider.getFemaleView().setStateView(3);
                        }
                    }
                }
                break;
            case 8://8 视频卡顿结束
                Logger.log("zego", "视频卡顿结束:");
                if (player.viewProvider == null) {
                    return;
                }
                // Stall end sets state 4 on the matching view without checking whether the seat is
                // occupied.
                Iterator iterator2 = extras.entrySet().iterator();
                while (iterator2.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator2.next();
                    Logger.log("zego", "key= " + entry.getKey() + " and value= " + entry.getValue());
                    String streamId = (String) entry.getValue();
                    if (streamId.startsWith("anchor")) {
                        player.viewProvider.getAnchorView().setStateView(4);
                    } else if (streamId.startsWith("male")) {
                        player.viewProvider.getMaleView().setStateView(4);
                    } else if (streamId.startsWith("female")) {
                        player.viewProvider.getFemaleView().setStateView(4);
                    }
                }
                break;
        }

    }

}
