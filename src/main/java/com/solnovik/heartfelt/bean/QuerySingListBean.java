/*
 * Parses one page of song search results into QuerySingBean items. The page count is derived from
 * the reported total, assuming 20 items per page. Each item's relative paths get a fixed server
 * prefix, and its duration is converted from seconds to milliseconds. QuerySingBean is Parcelable
 * so items can be passed between Android components. Its writeToParcel and its Parcel constructor
 * must handle fields in exactly the same order.
 */
package com.solnovik.heartfelt.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySingListBean extends BaseBean {

    private long totalSize;
    /**
     * Replaced on every parse and returned directly by the getter, so callers share this list.
     */
    private List<QuerySingBean> QuerySingBeanList = new ArrayList<>();

    /**
     * The page size, used only by getTotalPage.
     */
    private final long defultSize = 20;

    public List<QuerySingBean> getQuerySingBeanList() {
        return QuerySingBeanList;
    }

    public int getTotalPage() {
            if (totalSize == 0) {
            return 0;
        }
        // Rounds up: 45 records give 45 / 20 = 2 with remainder 5, so 3 pages; 40 records give
        // exactly 2.
        return (int) (totalSize % defultSize == 0 ? totalSize / defultSize : totalSize / defultSize + 1);

    }

    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void specialParse(String json) {
        JSONObject jobj = JSON.parseObject(json);
        JSONArray jArr = (JSONArray) jobj.get("data");

        // The response must carry a numeric "total"; the boxed value is unboxed into the primitive
        // field.
        totalSize = jobj.getLong("total");

        Iterator<Object> iterator = jArr.iterator();
        QuerySingBeanList.clear();

        while (iterator.hasNext()) {
            JSONObject jObj = (JSONObject) iterator.next();

            QuerySingBean song = new QuerySingBean();
            song.songID = getLong(jObj, "songID");
            song.fileSize = getLong(jObj, "m4aFilesize");
            song.starName = getString(jObj, "starName");
            song.songName = getString(jObj, "songName");
            song.playCount = getString(jObj, "playCount");
            song.m4aFileUrl = "http://ktv.example/" + getString(jObj, "m4aFileUrl");
            // The lyrics link is built from the "jhcFileId" key, not from a key named after the
            // field.
            song.m4aKrcUrl = "http://ktv.example/" + getString(jObj, "jhcFileId");
            // The MV path is kept as received, with no server prefix.
            song.videoPath = getString(jObj, "videoPath");
            song.songPictUrl = "http://ktv.example/" + getString(jObj, "songPictUrl");
            // Becomes null when the response value is empty, and the prefixed link otherwise.
            song.rtFileId = getString(jObj, "rtFileId").isEmpty() ? null : "http://ktv.example/" + getString(jObj, "rtFileId");
             song.rtFileId = getString(jObj, "rtFileId").isEmpty() ? null : "http://ktv.example/"  +
                                    getString(jObj, "rtFileId");
            // Duration stays null when the string is empty. Otherwise seconds are turned into
            // whole milliseconds; for example, "215.5" gives 215500.
            String m4aFileduration = getString(jObj, "m4aFileduration");
            if (!TextUtils.isEmpty(m4aFileduration)) {
                song.duration = (long) (Double.valueOf(m4aFileduration) * 1000);
            }
            QuerySingBeanList.add(song);
        }
    }

    /**
     * One search result, made Parcelable so it can cross Android component boundaries; parsing
     * sets neither progress nor itemType.
     */
    public static class QuerySingBean implements Parcelable {
        public long songID;
        public String starName;
        public String songName;
        public String m4aFileUrl;
        public String m4aKrcUrl;
        public String videoPath;
        public Long    duration;
        public Long fileSize;
        public String  playCount;
        public String songPictUrl;
        public int progress = -1;
        public int itemType = 1;

        public String rtFileId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.songID);
            dest.writeString(this.starName);
            dest.writeString(this.songName);
            dest.writeString(this.m4aFileUrl);
            dest.writeString(this.m4aKrcUrl);
            dest.writeString(this.videoPath);
            dest.writeString(this.songPictUrl);
            // A nullable Long is written as a presence byte followed by the value only when
            // present. The reader checks the same byte, so a null survives the round trip.
            if (this.duration == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.duration);
            }
            if (this.fileSize == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.fileSize);
            }
            dest.writeString(this.playCount);
            dest.writeInt(this.progress);
            dest.writeInt(this.itemType);
            dest.writeString(this.rtFileId);
        }

        public QuerySingBean() {
        }

        /**
         * Reads fields back in exactly the sequence writeToParcel wrote them.
         */
        protected QuerySingBean(Parcel in) {
            this.songID = in.readLong();
            this.starName = in.readString();
            this.songName = in.readString();
            this.m4aFileUrl = in.readString();
            this.m4aKrcUrl = in.readString();
            this.videoPath = in.readString();
            this.songPictUrl = in.readString();
            if (in.readByte() == 0) {
                this.duration = null;
            } else {
                this.duration = in.readLong();
            }
            if (in.readByte() == 0) {
                this.fileSize = null;
            } else {
                this.fileSize = in.readLong();
            }
            this.playCount = in.readString();
            this.progress = in.readInt();
            this.itemType = in.readInt();
            this.rtFileId = in.readString();
        }

        /**
         * The factory Parcelable needs to rebuild single items and arrays from a Parcel.
         */
        public static final Creator<QuerySingBean> CREATOR = new Creator<QuerySingBean>() {
            @Override
            public QuerySingBean createFromParcel(Parcel source) {
                return new QuerySingBean(source);
            }

            @Override
            public QuerySingBean[] newArray(int size) {
                return new QuerySingBean[size];
            }
        };
    }
}
