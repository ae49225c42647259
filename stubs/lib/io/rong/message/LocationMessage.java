// Stand-in for the RongCloud IM SDK (io.rong.message.LocationMessage): not the real library; keeps a location body (latitude, longitude, place name, map image) in memory.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;
    private String extra;

    public LocationMessage() {
    }

    /**
     * The body is read back from a Parcel only. This stub has no encode() and no byte[]
     * constructor, unlike the SDK's LocationMessage, which uses that pair to turn the body into a
     * JSON byte array and back.
     */
    protected LocationMessage(Parcel in) {
        super(in);
        lat = in.readDouble();
        lng = in.readDouble();
        poi = in.readString();
        String s = in.readString();
        imgUri = s == null ? null : Uri.parse(s);
        extra = in.readString();
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage message = new LocationMessage();
        message.lat = lat;
        message.lng = lng;
        message.poi = poi;
        message.imgUri = imgUri;
        return message;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBase(dest);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(poi);
        dest.writeString(imgUri == null ? null : imgUri.toString());
        dest.writeString(extra);
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source);
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };

    @Override
    public String toString() {
        return "LocationMessage{" + lat + "," + lng + " '" + poi + "'}";
    }
}
