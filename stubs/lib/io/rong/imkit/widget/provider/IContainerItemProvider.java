// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.IContainerItemProvider): not the real library; the row providers of the message list and the conversation list.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /** Draws one kind of message body; the kind is named by the subclass's ProviderTag. */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        public MessageProvider() {
        }

        @Override
        @SuppressWarnings("unchecked")
        public void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        /** The one-line text the conversation list shows for this body. */
        public abstract Spannable getContentSummary(Context context, K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        public void onItemLongClick(View view, int position, K content, UIMessage message) {
        }

        @SuppressWarnings("unchecked")
        public Spannable getSummary(UIMessage data) {
            if (data == null || data.getContent() == null) {
                return new SpannableString("");
            }
            Spannable summary = getContentSummary(RongContext.getInstance().getApplicationContext(), (K) data.getContent());
            return summary == null ? new SpannableString("") : summary;
        }
    }

    /** Draws one row of the conversation list. */
    abstract class ConversationProvider<T extends UIConversation> implements IContainerItemProvider<T> {

        public Spannable getSummary(T data) {
            return data.getConversationContent();
        }

        public String getTitle(String targetId) {
            UserInfo info = RongContext.getInstance().getUserInfoFromCache(targetId);
            return info != null ? info.getName() : targetId;
        }

        public Uri getPortraitUri(String targetId) {
            UserInfo info = RongContext.getInstance().getUserInfoFromCache(targetId);
            return info != null ? info.getPortraitUri() : null;
        }
    }
}
