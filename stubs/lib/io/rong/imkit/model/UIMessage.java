// Stand-in for the RongCloud IM SDK (io.rong.imkit.model.UIMessage): not the real library; wraps a stored message with the row state of the message list (playing, countdown text).
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class UIMessage {
    private Message message;
    private boolean isListening;
    private String unDestructTime;
    private SpannableStringBuilder textMessageContent;
    /** Set when the row should start playing its voice message as soon as it is bound. */
    public boolean continuePlayAudio;

    public UIMessage() {
    }

    public static UIMessage obtain(Message message) {
        UIMessage ui = new UIMessage();
        ui.message = message;
        return ui;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
        this.textMessageContent = null;
    }

    public MessageContent getContent() {
        return message == null ? null : message.getContent();
    }

    public void setContent(MessageContent content) {
        message.setContent(content);
        textMessageContent = null;
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public String getUId() {
        return message.getUId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }

    public void setReceivedStatus(Message.ReceivedStatus receivedStatus) {
        message.setReceivedStatus(receivedStatus);
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        message.setSentStatus(sentStatus);
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public long getReceivedTime() {
        return message.getReceivedTime();
    }

    public String getObjectName() {
        return message.getObjectName();
    }

    public String getExtra() {
        return message.getExtra();
    }

    public UserInfo getUserInfo() {
        MessageContent content = getContent();
        return content == null ? null : content.getUserInfo();
    }

    public boolean isListening() {
        return isListening;
    }

    public void setListening(boolean listening) {
        isListening = listening;
    }

    /** The countdown text last shown for a burn-after-reading message. */
    public String getUnDestructTime() {
        return unDestructTime;
    }

    public void setUnDestructTime(String unDestructTime) {
        this.unDestructTime = unDestructTime;
    }

    /** A text message's text with emoji made drawable; null for other bodies. */
    public SpannableStringBuilder getTextMessageContent() {
        if (textMessageContent == null && getContent() instanceof TextMessage) {
            String text = ((TextMessage) getContent()).getContent();
            textMessageContent = new SpannableStringBuilder(AndroidEmoji.ensure(text == null ? "" : text));
        }
        return textMessageContent;
    }

    public void setTextMessageContent(SpannableStringBuilder textMessageContent) {
        this.textMessageContent = textMessageContent;
    }

    @Override
    public String toString() {
        return "UIMessage{" + message + ", listening=" + isListening + "}";
    }
}
