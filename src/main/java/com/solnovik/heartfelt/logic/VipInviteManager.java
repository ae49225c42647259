/*
 * Shows an invite dialog when the hall server sends command 5037 with optType 2, keeping at most
 * one dialog per room id. register must be called before any invite is handled, and destroy
 * dismisses every tracked dialog and unregisters. Each invite is dropped when the app is in the
 * background, SuPeiManager is paused, an ExclusiveRoomActivity or ChatRoomActivity is on the
 * activity stack, youth mode is on or there is no top activity to attach the dialog to.
 */
package com.solnovik.heartfelt.logic;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.ui.hall.chat.ChatRoomActivity;
import com.solnovik.heartfelt.widget.dialog.InviteDialog;
import com.solnovik.ktv.activity.ExclusiveRoomActivity;
import com.solnovik.ktv.socket.ServerMessage;

import app.event.EventBusHelper;
import guagua.RedtoneHallLoginRQ_pb;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipInviteManager {

    private static VipInviteManager instance = new VipInviteManager();
    /**
     * Room id to the latest invite dialog for that room; entries stay until dismissAll clears
     * them.
     */
    private Map<Long, InviteDialog> dialogsByRoomId = new ArrayMap<>();

    private VipInviteManager() {
    }

    public static VipInviteManager getInstance() {
        return instance;
    }

    /**
     * Dismisses only dialogs still showing, then forgets all of them.
     */
    public void dismissAll() {
        if (dialogsByRoomId.size() > 0) {
            for (InviteDialog dialog : dialogsByRoomId.values()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialogsByRoomId.clear();
        }
    }

    /**
     * Dismissing first means no invite dialog outlives the manager once events stop arriving.
     */
    public void destroy() {
        dismissAll();
        EventBusHelper.getInstance().unregister(this);
    }

    public void register() {
        EventBusHelper.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHallServerMsg(ServerMessage.HallMsg msg) {
        switch (msg.getCmd()) {
            // pretend-VIP room invite
            case 5037:
                if (SingApplication.getInstance().isInBackground()) {
                    return;
                }
                if (SuPeiManager.getInstance().paused) {
                    return;
                }
                if (ActivityStack.hasActivity(ExclusiveRoomActivity.class.getName())) {
                    return;
                }
                if (ActivityStack.hasActivity(ChatRoomActivity.class.getName())) {
                    return;
                }
                if (UserManager.isYouthModelOn(SingApplication.getInstance())) {
                    return;
                }
                // The dialog is attached to the current top activity, so it appears over whatever
                // screen the user is on.
                Activity activity = ActivityStack.getTopActivity();
                if (activity == null) {
                    return;
                }

                RedtoneHallLoginRQ_pb.Hall_PretendVipRoomInviteID invite_pretendVip = (RedtoneHallLoginRQ_pb.Hall_PretendVipRoomInviteID) msg.getMessage();
                // Only optType 2 shows a dialog. A second invite for the same room replaces the
                // map entry, and the earlier dialog is dismissed.
                if(invite_pretendVip.getOptType()==2){
                    InviteDialog dialog = new InviteDialog(activity);
                    dialog.showInvite(invite_pretendVip.getRoomID(),invite_pretendVip.getShizhuNick(),invite_pretendVip.getShizhuUrl(),invite_pretendVip.getShizhuSex(),invite_pretendVip.getRelation());
                    InviteDialog previous = dialogsByRoomId.put(invite_pretendVip.getRoomID(),dialog);
                    if (previous != null && previous != dialog && previous.isShowing()) {
                        previous.dismiss();
                    }
                }
                break;
        }
    }
}
