// Stand-in for the RongCloud IM SDK (io.rong.imkit.model.UIConversation): not the real library; one row of the conversation list built from a stored conversation and the cached user info.
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private Uri iconUrl;
    private int unReadMessageCount;
    private Spannable conversationContent;
    private long uiConversationTime;
    private boolean isTop;
    private int latestMessageId;
    private MessageContent messageContent;
    private String conversationSenderId;
    private String draft;

    public UIConversation() {
    }

    /** Builds the row; the title and icon come from the cached user info when there is one. */
    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.update(conversation);
        return ui;
    }

    public void update(Conversation conversation) {
        conversationType = conversation.getConversationType();
        conversationTargetId = conversation.getTargetId();
        unReadMessageCount = conversation.getUnreadMessageCount();
        uiConversationTime = conversation.getSentTime();
        isTop = conversation.isTop();
        latestMessageId = conversation.getLatestMessageId();
        messageContent = conversation.getLatestMessage();
        conversationSenderId = conversation.getSenderUserId();
        draft = conversation.getDraft();
        UserInfo info = RongContext.getInstance().getUserInfoFromCache(conversationTargetId);
        if (info != null) {
            uiConversationTitle = info.getName();
            iconUrl = info.getPortraitUri();
        } else {
            uiConversationTitle = conversation.getConversationTitle() != null ? conversation.getConversationTitle() : conversationTargetId;
            iconUrl = conversation.getPortraitUrl() != null ? Uri.parse(conversation.getPortraitUrl()) : null;
        }
        conversationContent = summaryOf(messageContent);
    }

    private static Spannable summaryOf(MessageContent content) {
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        Spannable summary = null;
        if (provider != null) {
            summary = provider.getContentSummary(RongContext.getInstance().getApplicationContext(), content);
        }
        return summary != null ? summary : new SpannableString("");
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public String getConversationSenderId() {
        return conversationSenderId;
    }

    public String getDraft() {
        return draft;
    }

    @Override
    public String toString() {
        return "UIConversation{" + conversationType + ":" + conversationTargetId + " '" + uiConversationTitle + "' unread=" + unReadMessageCount + "}";
    }
}
