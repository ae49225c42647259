/*
 * Holds the list of songs a user has picked, rebuilt from each server response. specialParse reads
 * the content with fastjson and takes currentPage from the total object. It then clears the list
 * and creates one UserChooseMusicBean per element of the data array, turning durations into
 * milliseconds and relative file keys into full addresses under a fixed host. Callers read the
 * result through getCurrentPage and getUserChooseMusicList.
 */
package com.solnovik.heartfelt.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnovik.heartfelt.http.BaseBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 用户已点歌曲
 */
public class UserChooseMusic extends BaseBean {

    private List<UserChooseMusicBean> hotMusicList = new ArrayList<UserChooseMusicBean>();
    private int currentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the live list this bean holds, so the next specialParse clears and refills the same
     * list the caller has.
     */
    public List<UserChooseMusicBean> getUserChooseMusicList() {
        return hotMusicList;
    }

    @Override
    public void specialParse(String content) {
        JSONObject jsonObject = JSON.parseObject(content);
        JSONArray data = (JSONArray) jsonObject.get("data");
        JSONObject totalObject = (JSONObject) jsonObject.get("total");
        // Without a total object, currentPage keeps its value from the previous parse, or 0 if
        // there was none.
        if (totalObject != null) {
            currentPage = getInt(totalObject, "currentPage");
        }
        Iterator<Object> iterator = data.iterator();
        hotMusicList.clear();
        while (iterator.hasNext()) {
            // Each array element must be a JSON object; otherwise this cast fails.
            JSONObject next = (JSONObject) iterator.next();
            UserChooseMusicBean userChooseMusicBean = new UserChooseMusicBean();
            userChooseMusicBean.userId = getLong(next, "userId");
            userChooseMusicBean.songID = getLong(next, "songID");
            double m4aFilediu = getDouble(next, "m4aFileduration");
            // Rounds the seconds to three decimals, scales to milliseconds and truncates to long.
            // Locale.US makes the decimal separator a dot, which parseDouble can read. Example:
            // 245.5 becomes "245.500", then 245500.
            userChooseMusicBean.m4aFileduration = (long) (Double.parseDouble(new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(m4aFilediu)) * 1000);
            userChooseMusicBean.careatTime = getLong(next, "careatTime");
            userChooseMusicBean.starName = getString(next, "starName");
            userChooseMusicBean.songName = getString(next, "songName");
            userChooseMusicBean.rank_num = getString(next, "rank_num");
            userChooseMusicBean.m4aFileUrl = "http://ktv.example/" + getString(next, "m4aFileUrl");
            // The lyric address comes from the jhc_file_id key, not from a key named after the
            // field.
            userChooseMusicBean.m4aKrcUrl = "http://ktv.example/" + getString(next, "jhc_file_id");
            userChooseMusicBean.songPictUrl = "http://ktv.example/" + getString(next, "songPictUrl");
            // rtFileId stays null when rt_file_id is empty. Every other address gets the host
            // prefix even when its key is empty.
            userChooseMusicBean.rtFileId = getString(next, "rt_file_id").isEmpty()?
                    null: "http://ktv.example/" + getString(next, "rt_file_id");

            hotMusicList.add(userChooseMusicBean);
        }
    }

    public static class UserChooseMusicBean{
        public long userId;
        /**
         * 歌曲ID
         */
        public long songID;

        /**
         * 歌曲时长
         */
        public long m4aFileduration;

        /**
         * 歌曲作者
         */
        public String starName;

        /**
         * 歌曲名称
         */
        public String songName;
        /**
         * 歌曲评级
         */
        public String rank_num;
        /**
         * 已点歌曲存储路径
         */
        public String m4aFileUrl;

        /**
         * 歌词文件存储路径
         */
        public String m4aKrcUrl;

        /**
         * 录音文件存储路径
         */
        public String rtFileId;

        /**
         * 歌曲显示图片地址
         */
        public String songPictUrl;

        public long careatTime;
    }


}
