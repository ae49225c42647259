/*
 * Builds a list of RoomBean song entries from the data array of a JSON response. specialParse
 * clears hotMusicList before anything else, so the list is empty when data is missing and
 * otherwise holds only the current response's items. getHotMusicList hands out that same live
 * list.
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

public class HallRoomList extends BaseBean {

    /**
     * Inner class, so each instance is tied to the HallRoomList that created it.
     */
    public class RoomBean {
        public long songID;
        public String m4aFilesize;
        public String starName;
        public String songName;
        public String m4aFileUrl;
        public String m4aKrcUrl;
        public long duration;
        public String videoPath;
        public String songPictUrl;
    }

    private List<RoomBean> hotMusicList = new ArrayList<RoomBean>();

    public List<RoomBean> getHotMusicList() {
        return hotMusicList;
    }

    @Override
    public void specialParse(String str)  {
        JSONObject resultJson = JSON.parseObject(str);
        JSONArray dataJson = resultJson == null ? null : (JSONArray) resultJson.get("data");
        hotMusicList.clear();
        if (dataJson == null) {
            return;
        }
        Iterator<Object> iterator = dataJson.iterator();

        while (iterator.hasNext()) {
        	// Elements must be JSON objects because of the direct cast.
        	JSONObject json=(JSONObject)iterator.next();
            RoomBean bean = new RoomBean();
            bean.songID = getLong(json,"songID");
            bean.m4aFilesize = getString(json,"m4aFilesize");
            bean.starName = getString(json,"starName");
            bean.songName = getString(json,"songName");
            bean.m4aFileUrl = "http://files.example/" + getString(json,"m4aFileUrl");
            // The lyric URL comes from the jhc_file_id key.
            bean.m4aKrcUrl = "http://files.example/" + getString(json,"jhc_file_id");
            bean.videoPath = getString(json,"videoPath");
            bean.songPictUrl = "http://files.example/" + getString(json,"songPictUrl");
            // Decimal text is scaled by 1000 and truncated, so "3.25" gives 3250; empty text
            // leaves duration at 0.
            String duration = getString(json,"m4aFileduration");
            if(!TextUtils.isEmpty(duration)) {
                double d = Double.valueOf(duration);
                d *= 1000;
                bean.duration = (long) d;
            }
            hotMusicList.add(bean);
        }
    }

}
