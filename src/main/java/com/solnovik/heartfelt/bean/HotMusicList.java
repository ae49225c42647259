/*
 * Builds a page of HotMusicBean song entries from a JSON response. total.currentPage sets the page
 * number, and each data element becomes one entry with host-prefixed file URLs and a duration
 * scaled by 1000. The data array is required, because its iterator is taken without a null check.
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

public class HotMusicList extends BaseBean {

    /**
     * Inner class, so each entry holds a reference to its HotMusicList.
     */
    public class HotMusicBean {
        public long songID;
        public String m4aFilesize;
        public String starName;
        public String songName;
        public String m4aFileUrl;
        public String m4aKrcUrl;
        public String rtFileId;
        public long duration;
        public String videoPath;
        public String songPictUrl;
    }

    private List<HotMusicBean> hotMusicList = new ArrayList<HotMusicBean>();
    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<HotMusicBean> getHotMusicList() {
        return hotMusicList;
    }

    @Override
    public void specialParse(String str)  {
        JSONObject json = JSON.parseObject(str);
        JSONArray dataJson = (JSONArray) json.get("data");
        JSONObject totalJson = (JSONObject) json.get("total");
        // Without total, currentPage keeps the value from the previous parse.
        if (totalJson!=null) {
            currentPage = getInt(totalJson, "currentPage");
        }

        Iterator<Object> iterator = dataJson.iterator();

        // Clearing here makes each parse replace the list rather than append to it.
        hotMusicList.clear();
        while (iterator.hasNext()) {
        	 JSONObject json2=(JSONObject)iterator.next();
            HotMusicBean bean = new HotMusicBean();
            bean.songID = getLong(json2,"songID");
            bean.m4aFilesize = getString(json2,"m4aFilesize");
            bean.starName = getString(json2,"starName");
            bean.songName = getString(json2,"songName");
            bean.m4aFileUrl = "http://files.example/" + getString(json2,"m4aFileUrl");
            // The lyric URL comes from the jhc_file_id key.
            bean.m4aKrcUrl = "http://files.example/" + getString(json2,"jhc_file_id");
            // This reads the rtFileId key; an empty value leaves rtFileId null rather than a bare
            // prefix.
            String rtFileId = getString(json2, "rtFileId");
            if (rtFileId.isEmpty()) {
                bean.rtFileId = null;
            } else {
                bean.rtFileId = "http://files.example/" + getString(json2, "rtFileId");
            }
            bean.videoPath = getString(json2,"videoPath");
            bean.songPictUrl = "http://files.example/" + getString(json2,"songPictUrl");

            // Decimal text is multiplied by 1000 and truncated, so "4.75" gives 4750; empty text
            // leaves 0.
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
