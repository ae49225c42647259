// Stand-in for the RongCloud IM SDK (io.rong.message.HistoryDividerMessage): not the real library; a local-only marker row between old and new messages.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:HistoryDivider", flag = MessageTag.NONE)
public class HistoryDividerMessage extends MessageContent {
    private String content;

    public HistoryDividerMessage() {
    }

    protected HistoryDividerMessage(Parcel in) {
        super(in);
        content = in.readString();
    }

    public static HistoryDividerMessage obtain(String content) {
        HistoryDividerMessage message = new HistoryDividerMessage();
        message.content = content;
        return message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBase(dest);
        dest.writeString(content);
    }

    public static final Creator<HistoryDividerMessage> CREATOR = new Creator<HistoryDividerMessage>() {
        @Override
        public HistoryDividerMessage createFromParcel(Parcel source) {
            return new HistoryDividerMessage(source);
        }

        @Override
        public HistoryDividerMessage[] newArray(int size) {
            return new HistoryDividerMessage[size];
        }
    };

    @Override
    public String toString() {
        return "HistoryDividerMessage{'" + content + "'}";
    }
}
