// Stand-in for the RongCloud IM SDK (io.rong.message.ImageMessage): not the real library; keeps a picture body (thumbnail, local and remote uri) in memory.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean isFull;

    public ImageMessage() {
    }

    /**
     * The body is read back from a Parcel only. This stub has no encode() and no byte[]
     * constructor, unlike the SDK's ImageMessage, which uses that pair to turn the body into a
     * JSON byte array and back.
     */
    protected ImageMessage(Parcel in) {
        super(in);
        thumUri = readUri(in);
        isFull = in.readInt() == 1;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.setLocalPath(localUri);
        message.isFull = isFull;
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    public void setLocalUri(Uri localUri) {
        setLocalPath(localUri);
    }

    public Uri getRemoteUri() {
        return getMediaUrl();
    }

    public void setRemoteUri(Uri remoteUri) {
        setMediaUrl(remoteUri);
    }

    public boolean isFull() {
        return isFull;
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMedia(dest);
        writeUri(dest, thumUri);
        dest.writeInt(isFull ? 1 : 0);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    @Override
    public String toString() {
        return "ImageMessage{local=" + getLocalPath() + ", remote=" + getMediaUrl() + ", full=" + isFull + "}";
    }
}
