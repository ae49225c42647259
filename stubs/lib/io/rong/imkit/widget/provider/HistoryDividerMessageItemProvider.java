// Stand-in for the RongCloud IM SDK (io.rong.imkit.widget.provider.HistoryDividerMessageItemProvider): not the real library; draws the divider row between old and new messages.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.HistoryDividerMessage;

@ProviderTag(messageContent = HistoryDividerMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class HistoryDividerMessageItemProvider extends IContainerItemProvider.MessageProvider<HistoryDividerMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void bindView(View v, int position, HistoryDividerMessage content, UIMessage message) {
        if (v instanceof TextView && content != null) {
            ((TextView) v).setText(content.getContent());
        }
    }

    @Override
    public Spannable getContentSummary(Context context, HistoryDividerMessage data) {
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int position, HistoryDividerMessage content, UIMessage message) {
    }
}
