/*
 * Scans a fetched message list from its end for a plain text message sent by the conversation's
 * target. On a match it inserts a prompt about reporting just after that message. canShowReportTip
 * can veto the scan, and the fragment's reportTipShown flag limits the prompt to once.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.solnovik.heartfelt.bean.im.CustomMessage;
import com.solnovik.heartfelt.message.CustomMessageParser;
import com.solnovik.heartfelt.message.MessageManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;

public class ReportTipCallback extends RongIMClient.ResultCallback<List<Message>> {
    final ImConversationFragment fragment;

    ReportTipCallback(ImConversationFragment imConversationFragment) {
        this.fragment = imConversationFragment;
    }

    @Override
    public void onSuccess(List<Message> list) {
        if (!this.fragment.canShowReportTip(list) || this.fragment.reportTipShown) {
            return;
        }
        // Walking backward makes the first match the last qualifying message in the list.
        for (int size = list.size() - 1; size >= 0; size--) {
            // custom message types 6 and 7 do not trigger the report tip
            boolean isSpecialMessage = false;
            MessageContent content = list.get(size).getContent();
            if (content != null && (content instanceof TextMessage)) {
                CustomMessage parse = CustomMessageParser.parse(((TextMessage) content).getExtra());
                if (parse != null && parse.getMessageType() == 6) {
                    isSpecialMessage = true;
                } else if (parse != null && parse.getMessageType() == 7) {
                    isSpecialMessage = true;
                }
            }
            // Only RC:TxtMsg messages from the target count, and the target id is compared as a
            // string.
            if (list.get(size).getSenderUserId().equals("" + this.fragment.targetId) && "RC:TxtMsg".equals(list.get(size).getObjectName()) && !isSpecialMessage) {
                this.fragment.reportTipShown = true;
                // The flag is set before inserting so a later callback skips this. The prompt's
                // time is the message's sent time plus 10 ms, so it sorts right after that
                // message.
                MessageManager.getInstance().insertPromptMessage(this.fragment.targetId, "如果对方发送让您感到不适的内容，点击右上角进行举报", list.get(size).getSentTime() + 10L);
                return;
            }
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
