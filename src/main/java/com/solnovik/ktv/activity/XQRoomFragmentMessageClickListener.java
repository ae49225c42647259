/*
 * Opens the fragment's IM panel for a tapped IM tip message. It builds message data from the
 * target id, sender name and conversation type, and hands that data to the IM fragment.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.event.RoomServerEvent;
import com.solnovik.ktv.widget.IMTipsView;

import app.util.Logger;

import io.rong.imlib.model.Message;

public class XQRoomFragmentMessageClickListener implements IMTipsView.OnMessageClickListener {
  final XQRoomFragment fragment;

  XQRoomFragmentMessageClickListener(XQRoomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMessageClick(Message message) {
    // A message missing content, user info, sender name or conversation type is logged and
    // ignored, and the panel stays closed.
    if (message == null || message.getContent()==null||message.getContent().getUserInfo()==null||message.getContent().getUserInfo().getName()==null||message.getConversationType()==null ) {
      Logger.c("xie809","--message.getContent().getUserInfo()-=null");

      return;
    }

    String usefrName = message.getContent().getUserInfo().getName();
    RoomServerEvent.IMMessageData msgData = new RoomServerEvent.IMMessageData( message.getTargetId(),usefrName, message.getConversationType());
    // The message is handed to the IM fragment before it is shown.
    fragment.imRoomFragment.setMessage(msgData);

    Logger.c("message","---message--"+message.toString());


    fragment.toggleMessageFragment(true);
  }
}
