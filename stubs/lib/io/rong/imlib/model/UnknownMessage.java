// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.UnknownMessage): not the real library; the body of a message whose type is not registered.
package io.rong.imlib.model;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:UnknownMsg", flag = MessageTag.NONE)
public class UnknownMessage extends MessageContent {

    public UnknownMessage() {
    }

    protected UnknownMessage(Parcel in) {
        super(in);
    }

    public static final Creator<UnknownMessage> CREATOR = new Creator<UnknownMessage>() {
        @Override
        public UnknownMessage createFromParcel(Parcel source) {
            return new UnknownMessage(source);
        }

        @Override
        public UnknownMessage[] newArray(int size) {
            return new UnknownMessage[size];
        }
    };

    @Override
    public String toString() {
        return "UnknownMessage";
    }
}
