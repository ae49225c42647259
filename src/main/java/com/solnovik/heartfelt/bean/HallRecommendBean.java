/*
 * Turns the data array of a JSON response into RecommendBean rows for a recommendation list.
 * specialParse rebuilds recommendList on each call. File paths get the file host prefix, and the
 * duration text is scaled into a long. A response without a data array leaves the list empty.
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

/**
 * 推荐
 */
public class HallRecommendBean extends BaseBean {

    public List<RecommendBean> recommendList = new ArrayList<>();

    @Override
    public void specialParse(String str) {
        JSONObject resultJson = JSON.parseObject(str);
        // A null parse result and a missing data key both lead to the early return with an empty
        // list, so earlier items never linger.
        JSONArray dataJson = resultJson == null ? null : (JSONArray) resultJson.get("data");
        if (dataJson == null) {
            recommendList.clear();
            return;
        }
        Iterator<Object> iterator = dataJson.iterator();

        recommendList.clear();
        while (iterator.hasNext()) {
        	// Each element of data must be a JSON object, because it is cast directly.
        	JSONObject json=(JSONObject)iterator.next();
            RecommendBean bean = new RecommendBean();

            bean.opusId = getString(json,"opusId");
            bean.userId = getString(json,"userId");
            bean.songID = getString(json,"songID");
            bean.songName = getString(json,"songName");
            bean.starName = getString(json,"starName");
            bean.uploadpath = "http://files.example/" + getString(json,"uploadpath");
            bean.songPictUrl = "http://files.example/" + getString(json,"songPictUrl");
            bean.m4aFileUrl = "http://files.example/" + getString(json,"m4aFileUrl");
            // The lyric URL is built from the jhc_file_id key, not from a key of its own name.
            bean.m4aKrcUrl = "http://files.example/" + getString(json,"jhc_file_id");
            bean.userNickName = getString(json,"userNickName");
            bean.userHeadImg = getString(json,"userHeadImg");
            bean.m4aFilesize = getString(json,"m4aFilesize");
            bean.careatTime = getLong(json,"careatTime");
            bean.fromType = getInt(json,"fromType");
            bean.score = getString(json,"score");
            bean.likecount = getInt(json,"likecount");
            bean.clicklike = getInt(json,"clicklike");
            bean.follow_status = getInt(json,"follow_status");
            bean.isonline = getInt(json,"isonline");
            // The text is read as a decimal, multiplied by 1000 and truncated, so "2.5" becomes
            // 2500. Empty text keeps the default 0.
            String duration = getString(json,"m4aFileduration");
            if(!TextUtils.isEmpty(duration)) {
                double d = Double.valueOf(duration);
                d *= 1000;
                bean.m4aFileduration = (long) d;
            }

            recommendList.add(bean);
        }
    }


    public static class RecommendBean {
        /**
         * Starts at 0 for every parsed row, and specialParse never changes it.
         */
        public int itemType = 0;
        public String opusId;
        public String userId;
        public String songID;
        public String songName;
        public String starName;
        public String uploadpath;
        public String songPictUrl;
        public String m4aFileUrl;
        public String m4aKrcUrl;
        public long m4aFileduration;
        public long careatTime;
        public int fromType;
        /**
         * specialParse never sets it, so new rows start false.
         */
        public boolean isPlaying;

        public String userNickName;
        public String userHeadImg;
        public String m4aFilesize;
        public String score;
        public int likecount;
        public int clicklike;

        public int follow_status;
        public int isonline;
    }

}
