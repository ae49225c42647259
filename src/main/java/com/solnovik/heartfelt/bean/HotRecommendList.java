/*
 * Converts the data array of a JSON response into HotMusicBean entries for a recommended song
 * list, replacing the previous contents on each specialParse. The array must be present because
 * its iterator is used unchecked, and each element must be a JSON object.
 */
package com.solnovik.heartfelt.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotRecommendList extends BaseBean {

    private List<HotMusicBean> hotMusicList = new ArrayList<HotMusicBean>();

    /**
     * Returns the live list that specialParse clears and refills.
     */
    public List<HotMusicBean> getHotMusicList() {
        return hotMusicList;
    }

    /**
     * Static nested class, so entries can be created without a HotRecommendList.
     */
    public static class HotMusicBean {
        public long songID;
        public long m4aFilesize;
        public String starName;
        public String songName;
        public String m4aFileUrl;
        public String m4aKrcUrl;
        public String rtFileId;
        public long duration;
        public String videoPath;
        public String songPictUrl;
    }

    @Override
    public void specialParse(String str) {
        JSONObject json = JSON.parseObject(str);
        JSONArray dataJson = (JSONArray) json.get("data");

        Iterator<Object> iterator = dataJson.iterator();

        hotMusicList.clear();
        while (iterator.hasNext()) {
        	JSONObject json2=(JSONObject)iterator.next();
            HotMusicBean bean = new HotMusicBean();
            bean.songID = getLong(json2,"songID");
            // Here the file size is read as a number, not as text.
            bean.m4aFilesize = getLong(json2,"m4aFilesize");
            bean.starName = getString(json2,"starName");
            bean.songName = getString(json2,"songName");
            bean.m4aFileUrl = "http://files.example/" + getString(json2,"m4aFileUrl");
            bean.m4aKrcUrl = "http://files.example/" + getString(json2,"jhc_file_id");
            // Reads the rt_file_id key; an empty value gives null instead of a URL made of the
            // prefix alone.
            String rtFileId = getString(json2, "rt_file_id");
            if (rtFileId.isEmpty()) {
                bean.rtFileId = null;
            } else {
                bean.rtFileId = "http://files.example/" + getString(json2, "rt_file_id");
            }
            bean.videoPath = getString(json2,"videoPath");
            bean.songPictUrl = "http://files.example/" + getString(json2,"songPictUrl");

            // Scaled by 1000 and truncated, so "1.5" gives 1500; empty text keeps 0.
            String duration = getString(json2,"m4aFileduration");
            if(!TextUtils.isEmpty(duration)) {
                double d = Double.valueOf(duration);
                d *= 1000;
                bean.duration = (long) d;
            }

            hotMusicList.add(bean);
        }
    }

}
