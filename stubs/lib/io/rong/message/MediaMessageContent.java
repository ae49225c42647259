// Stand-in for the RongCloud IM SDK (io.rong.message.MediaMessageContent): not the real library; keeps a media body's local path and uploaded URL in memory.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/** A body with a file: localPath is the file on this device, mediaUrl where it was uploaded. */
public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private String name;
    private String extra;

    protected MediaMessageContent() {
    }

    protected MediaMessageContent(Parcel in) {
        super(in);
        localPath = readUri(in);
        mediaUrl = readUri(in);
        name = in.readString();
        extra = in.readString();
    }

    protected static Uri readUri(Parcel in) {
        String s = in.readString();
        return s == null ? null : Uri.parse(s);
    }

    protected static void writeUri(Parcel dest, Uri uri) {
        dest.writeString(uri == null ? null : uri.toString());
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public void setLocalPath(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    protected final void writeMedia(Parcel dest) {
        writeBase(dest);
        writeUri(dest, localPath);
        writeUri(dest, mediaUrl);
        dest.writeString(name);
        dest.writeString(extra);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMedia(dest);
    }
}
