/*
 * Turns a banner-list response into data, total, dict and rows with Gson, logging the raw body
 * first. Each Banner holds an id, an image URL, a jump URL and a jumpType, which is matched
 * against the three JUMP_TYPE constants.
 */
package com.solnovik.heartfelt.bean.hall;

import com.google.gson.Gson;
import com.solnovik.heartfelt.http.BaseBean;

import app.util.Logger;

import java.util.List;

public class BannerData extends BaseBean{
    private static final String TAG = "BannerData";

    public List<Banner> data;
    public String total;
    public String dict;
    public String rows;

    @Override
    public void specialParse(String content) {
        Logger.log(TAG, "specialParse(),content:" + content);
        BannerData bannerData = new Gson().fromJson(content, BannerData.class);
        data = bannerData.data;
        total = bannerData.total;
        dict = bannerData.dict;
        rows = bannerData.rows;
    }

    @Override
    public String toString() {
        return "BannerData{" +
                "list=" + data +
                ", total='" + total + '\'' +
                ", dict='" + dict + '\'' +
                ", rows='" + rows + '\'' +
                '}';
    }

    public static class Banner {
        /**
         * jumpType is compared against these values, 1 for a web URL, 2 for a room and 3 for the
         * browser.
         */
        public static int JUMP_TYPE_WEBURL=1;
        public static int JUMP_TYPE_ROOM=2;
        public static int JUMP_TYPE_BROWSER=3;
        //id
        public  int id;
        //图片url
        public  String imgUrl;
        //跳转url
        public  String skipUrl;
        //跳转类型
        public  int jumpType;
    }
}
