// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.TextMessageItemProvider): not the real library; draws a text message as a plain bubble.
package io.rong.imkit.widget.provider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    public TextMessageItemProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(15);
        text.setTextColor(Color.BLACK);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        if (!(v instanceof TextView)) {
            return;
        }
        TextView text = (TextView) v;
        text.setText(message.getTextMessageContent());
        text.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND ? 0xFF9EEA6A : 0xFFFFFFFF);
    }

    @Override
    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data == null || data.getContent() == null) {
            return new SpannableString("");
        }
        String text = data.getContent();
        if (text.length() > 100) {
            text = text.substring(0, 100);
        }
        return new SpannableString(AndroidEmoji.ensure(text));
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    /** Copies the text to the clipboard. */
    @Override
    public void onItemLongClick(View view, int position, TextMessage content, UIMessage message) {
        if (content == null || content.getContent() == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", content.getContent()));
        }
    }
}
