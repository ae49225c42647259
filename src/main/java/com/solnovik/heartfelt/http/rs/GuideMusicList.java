/*
 * Turns a reply into a list of MusicBean entries for a guide song list. specialParse walks the
 * blacklist array and builds one MusicBean per item. The file, lyric, picture and rt links get a
 * fixed host prefix, and the duration is converted to milliseconds. getList returns the live list,
 * which each parse clears and refills.
 */
package com.solnovik.heartfelt.http.rs;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GuideMusicList extends BaseBean {

    private List<MusicBean> list = new ArrayList<>();

    public List<MusicBean> getList() {
        return list;
    }

    @Override
    public void specialParse(String content) {
        JSONObject root = JSON.parseObject(content);
        JSONArray blackList = (JSONArray) root.get("blacklist");
        JSONArray blackUserList = (JSONArray) root.get("in_whose_blacklist");
        Iterator<Object> iterator = blackList.iterator();
        // The list is cleared before filling, so a second parse replaces entries rather than
        // appending to them.
        list.clear();
        while (iterator.hasNext()) {
            JSONObject item = (JSONObject) iterator.next();
            MusicBean music = new MusicBean();
            music.songID = getLong(item, "songID");
            music.m4aFilesize = getLong(item, "m4aFilesize");
            music.starName = getString(item, "starName");
            music.songName = getString(item, "songName");
            music.m4aFileUrl = "http://ktv.example/" + getString(item, "m4aFileUrl");
            music.m4aKrcUrl = "http://ktv.example/" + getString(item, "jhc_file_id");
            music.videoPath = getString(item, "videoPath");
            music.songPictUrl = "http://ktv.example/" + getString(item, "songPictUrl");
            // An empty rtFileId becomes null rather than a bare host prefix.
            music.rtFileId = getString(item, "rtFileId").isEmpty() ? null : "http://ktv.example/" + getString(item, "rtFileId");
            String durationString = getString(item, "m4aFileduration");
            if (!TextUtils.isEmpty(durationString)) {
                // Duration arrives as text in seconds, so 215.5 becomes 215500 ms; the cast drops
                // any fraction of a millisecond.
                music.duration = (long) (Double.valueOf(durationString) * 1000);
            }
            list.add(music);
        }
    }


    /**
     * Inner class, so each MusicBean is tied to a GuideMusicList instance.
     */
    public class MusicBean {
        public long songID;
        public Long m4aFilesize;
        public String starName;
        public String songName;
        public String m4aFileUrl;
        public long duration; //ms
        public String videoPath;
        public String m4aKrcUrl;
        public String songPictUrl;
        public String rtFileId;
    }
}
