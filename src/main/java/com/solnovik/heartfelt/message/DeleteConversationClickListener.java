/*
 * Acts on the answer to the delete dialog built in ConversationListListener, holding the
 * long-pressed list item so that the confirm button can wipe that conversation.
 */
package com.solnovik.heartfelt.message;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class DeleteConversationClickListener implements DialogInterface.OnClickListener {
    final ConversationListListener listener;
    final UIConversation conversation;

    DeleteConversationClickListener(ConversationListListener listener, UIConversation conversation) {
        this.listener = listener;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button is the confirm button; any other button leaves the
        // conversation as it is.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Messages are cleared before the conversation is removed. Both calls treat it as a
            // private conversation keyed by the item's target id and pass no result callback.
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, conversation.getConversationTargetId(), null);
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, conversation.getConversationTargetId(), null);
        }
    }
}
