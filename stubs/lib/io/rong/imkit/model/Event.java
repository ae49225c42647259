// Stand-in for the RongCloud IM SDK (io.rong.imkit.model.Event): not the real library; the events the in-memory kit posts on io.rong.eventbus.EventBus.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class Event {

    /** A message arrived (left: how many more of the same batch follow). */
    public static class OnReceiveMessageEvent {
        private final Message message;
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }

        public int getLeft() {
            return left;
        }
    }

    /** A voice message finished playing; continuously asks the list to play the next unheard one. */
    public static class PlayAudioEvent {
        public int messageId;
        public boolean continuously;

        public static PlayAudioEvent obtain() {
            return new PlayAudioEvent();
        }
    }

    /** A voice message was listened to. */
    public static class AudioListenedEvent {
        private final Message message;

        public AudioListenedEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** Messages were deleted from the store. */
    public static class MessageDeleteEvent {
        private final int[] messageIds;

        public MessageDeleteEvent(int... messageIds) {
            this.messageIds = messageIds;
        }

        public int[] getMessageIds() {
            return messageIds;
        }
    }

    /** A conversation's messages or summary changed in the store (targetId null: possibly all). */
    public static class ConversationChangedEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationChangedEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
