/*
 * Handles taps on the Rong IM conversation list for a MessageManager. Item clicks go to the
 * manager's click callback only while its conversationVisible flag is set. Long presses open a
 * delete confirmation, and DeleteConversationClickListener handles its buttons. Portrait taps open
 * a user's home page except for the two reserved ids. Returning true tells the kit the event was
 * consumed, and false leaves it to the kit's default handling.
 */
package com.solnovik.heartfelt.message;

import android.content.Context;
import android.view.View;

import com.solnovik.heartfelt.ui.personal.homepage.HomePageActivity;
import com.solnovik.heartfelt.utils.CommonUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class ConversationListListener implements RongIM.ConversationListBehaviorListener {

    final MessageManager manager;

    ConversationListListener(MessageManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        // While the list is not visible, false hands the click back to the kit; when visible, a
        // null callback still counts as handled.
        if (!manager.conversationVisible) {
            return false;
        }
        if (manager.clickCallBack != null) {
            manager.clickCallBack.onItemClick(conversation);
        }
        return true;
    }

    /**
     * 长按会话条目时弹出删除确认框。
     *
     * @param context      应用当前上下文。
     * @param view         触发长按的View。
     * @param conversation 会话条目 bean 类。
     * @return 始终返回 true。
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        CommonUtils.buildDialog(view.getContext(), "是否删除对话并清空记录", "删除后您依旧可以收到对方回复的消息", "是", "否"
                , new DeleteConversationClickListener(this, conversation), null, true);

        return true;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        // These two reserved ids are passed back to the kit instead of opening a home page, and
        // the match ignores case.
        if ("HY_SYSTEM".equalsIgnoreCase(s)) {
            return false;
        }
        if ("HY001".equalsIgnoreCase(s)) {
            return false;
        }

        HomePageActivity.start(context, s);
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }
}
