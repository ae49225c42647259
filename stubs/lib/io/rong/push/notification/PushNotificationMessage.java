// Stand-in for the RongCloud IM SDK (io.rong.push.notification.PushNotificationMessage): not the real library; one push notification's fields (sender, receiver, title, content, data, extra).
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotificationMessage implements Parcelable {
    private String pushId;
    private String conversationType;
    private String objectName;
    private String senderId;
    private String senderName;
    private String senderPortrait;
    private String targetId;
    private String targetUserName;
    private String toId;
    private String pushTitle;
    private String pushContent;
    private String pushData;
    private String extra;
    private String sourceType;
    private long receivedTime;

    public PushNotificationMessage() {
    }

    protected PushNotificationMessage(Parcel in) {
        pushId = in.readString();
        conversationType = in.readString();
        objectName = in.readString();
        senderId = in.readString();
        senderName = in.readString();
        senderPortrait = in.readString();
        targetId = in.readString();
        targetUserName = in.readString();
        toId = in.readString();
        pushTitle = in.readString();
        pushContent = in.readString();
        pushData = in.readString();
        extra = in.readString();
        sourceType = in.readString();
        receivedTime = in.readLong();
    }

    public String getPushId() { return pushId; }
    public void setPushId(String pushId) { this.pushId = pushId; }
    public String getConversationType() { return conversationType; }
    public void setConversationType(String conversationType) { this.conversationType = conversationType; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getSenderId() { return senderId; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getSenderPortrait() { return senderPortrait; }
    public void setSenderPortrait(String senderPortrait) { this.senderPortrait = senderPortrait; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getTargetUserName() { return targetUserName; }
    public void setTargetUserName(String targetUserName) { this.targetUserName = targetUserName; }
    /** The user the push is addressed to. */
    public String getToId() { return toId; }
    public void setToId(String toId) { this.toId = toId; }
    public String getPushTitle() { return pushTitle; }
    public void setPushTitle(String pushTitle) { this.pushTitle = pushTitle; }
    public String getPushContent() { return pushContent; }
    public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    public String getPushData() { return pushData; }
    public void setPushData(String pushData) { this.pushData = pushData; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    /** Where the push came from, e.g. "LOCAL" or "REMOTE". */
    public String getSourceType() { return sourceType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushId);
        dest.writeString(conversationType);
        dest.writeString(objectName);
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeString(senderPortrait);
        dest.writeString(targetId);
        dest.writeString(targetUserName);
        dest.writeString(toId);
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
        dest.writeString(pushData);
        dest.writeString(extra);
        dest.writeString(sourceType);
        dest.writeLong(receivedTime);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };

    @Override
    public String toString() {
        return "PushNotificationMessage{senderId='" + senderId + "', senderName='" + senderName + "', toId='" + toId
                + "', title='" + pushTitle + "', content='" + pushContent + "', pushData='" + pushData
                + "', extra='" + extra + "', sourceType='" + sourceType + "'}";
    }
}
