/*
 * When an IM tip is tapped, opens the activity's IM room fragment on that message's conversation
 * and sets the choose-song intercept, which KtvRoomDismissListener2 clears on dismiss.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.widget.IMTipsView;

import io.rong.imlib.model.Message;

public class KtvRoomIMTipsListener implements IMTipsView.OnMessageClickListener {
    final KtvRoomActivity activity;

    KtvRoomIMTipsListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageClick(Message message) {
        // Needs the message content to carry user info, since its name is read directly. The
        // target id and conversation type come from the message itself.
        RoomServerEvent.IMMessageData data = new RoomServerEvent.IMMessageData(message.getTargetId(), message.getContent().getUserInfo().getName(), message.getConversationType());
        activity.imRoomFragment.setMessage(data);
        activity.setChooseSongIntercept(true);
    }
}
