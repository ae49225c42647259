// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MessageContent): not the real library; keeps the common parts of a message body (sender info, burn-after-reading flag) in memory.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Base of every message body. Subclasses write their own fields after {@link #writeBase(Parcel)}
 * and read them back after {@link #readBase(Parcel)}.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private boolean destruct;
    private long destructTime;

    protected MessageContent() {
    }

    protected MessageContent(Parcel in) {
        readBase(in);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    /** Seconds a burn-after-reading message lives once read. */
    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    /** The object name from the class's {@link MessageTag}, or null for an untagged class. */
    public static String getObjectName(Class<?> contentClass) {
        MessageTag tag = contentClass == null ? null : contentClass.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    protected final void writeBase(Parcel dest) {
        dest.writeParcelable(userInfo, 0);
        dest.writeInt(destruct ? 1 : 0);
        dest.writeLong(destructTime);
    }

    protected final void readBase(Parcel in) {
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        destruct = in.readInt() == 1;
        destructTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBase(dest);
    }
}
