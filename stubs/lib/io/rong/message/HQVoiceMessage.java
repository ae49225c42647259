// Stand-in for the RongCloud IM SDK (io.rong.message.HQVoiceMessage): not the real library; keeps a high-quality voice clip body (file, seconds) in memory.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MediaMessageContent {
    private int duration;

    public HQVoiceMessage() {
    }

    /**
     * The body is read back from a Parcel only. This stub has no encode() and no byte[]
     * constructor, unlike the SDK's HQVoiceMessage, which uses that pair to turn the body into a
     * JSON byte array and back.
     */
    protected HQVoiceMessage(Parcel in) {
        super(in);
        duration = in.readInt();
    }

    public static HQVoiceMessage obtain(Uri localUri, int duration) {
        HQVoiceMessage message = new HQVoiceMessage();
        message.setLocalPath(localUri);
        message.duration = duration;
        return message;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMedia(dest);
        dest.writeInt(duration);
    }

    public static final Creator<HQVoiceMessage> CREATOR = new Creator<HQVoiceMessage>() {
        @Override
        public HQVoiceMessage createFromParcel(Parcel source) {
            return new HQVoiceMessage(source);
        }

        @Override
        public HQVoiceMessage[] newArray(int size) {
            return new HQVoiceMessage[size];
        }
    };

    @Override
    public String toString() {
        return "HQVoiceMessage{local=" + getLocalPath() + ", duration=" + duration + "}";
    }
}
